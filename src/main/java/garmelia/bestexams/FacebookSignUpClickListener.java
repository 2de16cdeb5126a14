/*
 * Checks the contact-details step and, if it passes, starts FacebookSignUpTask for a Facebook
 * sign-in or SignUpV2Task otherwise. This is the same choice WizardNextClickListener makes at step
 * 1.
 */
package garmelia.bestexams;

import android.view.View;

final class FacebookSignUpClickListener implements View.OnClickListener
{
	final ActSignUpV2	signUp;

	FacebookSignUpClickListener(ActSignUpV2 signUp)
	{
		this.signUp = signUp;
	}


	@Override
	public final void onClick(View view)
	{	
		boolean isValidForm = ActSignUpV2.validateContactDetails(signUp);

		if(isValidForm)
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
}
