/*
 * Moves the wizard back one step, never below 0. Once the code is confirmed, it does nothing at
 * step 2.
 */
package garmelia.bestexams;

import android.view.View;

final class WizardPrevClickListener implements View.OnClickListener
{
	final ActSignUpV2	signUp;

	WizardPrevClickListener(ActSignUpV2 signUp)
	{
		this.signUp = signUp;
	}


	@Override
	public final void onClick(View view)
	{
		if(signUp.isCodeConfirmed && signUp.currentStep == 2)
		{
			//Do nothing
		}
		else 
		{
			// From step 5 it goes back two steps to 3, mirroring the jump WizardNextClickListener
			// makes from 3 to 5.
			if (signUp.currentStep == 5)
			{	
				signUp.currentStep -= 1;
			}

			signUp.currentStep -= 1;

			if (signUp.currentStep < 0)
				signUp.currentStep = 0;
			
			signUp.showStep(signUp.currentStep);
		}
	}
}
