/*
 * Moves the ActSignUpV2 wizard forward, and some steps must pass a check before it moves.
 */
package garmelia.bestexams;

import android.view.View;

final class WizardNextClickListener implements View.OnClickListener
{
	final ActSignUpV2	signUp;

	WizardNextClickListener(ActSignUpV2 signUp)
	{
		this.signUp = signUp;
	}


	@Override
	public final void onClick(View view)
	{
		boolean canForward = true;
		
		// Step 0 advances only if validateNames passes.
		if(signUp.currentStep == 0)
		{
			canForward = ActSignUpV2.validateNames(signUp);
		}
		if (canForward)
		{
			// Step 1 never advances here; a valid form starts the Facebook or plain sign-up task
			// instead.
			if(signUp.currentStep == 1)
			{
				if(ActSignUpV2.validateContactDetails(signUp))
				{
					if(signUp.isSignInWithFacebook)
					{
						new FacebookSignUpTask(signUp).execute(new Void[0]);
					}
					else
					{
						new SignUpV2Task(signUp).execute(new Void[0]);
					}
				}
			}
			else if(signUp.isCodeConfirmed && signUp.currentStep == 4)
			{
				//do nothing.
			}
			else
			{
				if (signUp.currentStep == 3)
				{
					// Valid selections skip the following step
					boolean isValid = signUp.validateSelections();

					if(!isValid)
						return;
					
					signUp.currentStep += 1;
				}

				// Example: a valid step 3 adds 1 and then 1 more, landing on 5. The result is
				// capped at the last index of stepIds.
				signUp.currentStep += 1;

				if (signUp.currentStep > signUp.stepIds.length-1)
					signUp.currentStep = signUp.stepIds.length-1;

				signUp.showStep(signUp.currentStep);
			}
		}
	}
}
