/*
 * A click jumps the wizard straight to step 3 and shows it, without checking the steps passed
 * over.
 */
package garmelia.bestexams;

import android.view.View;

final class WizardSkipClickListener implements View.OnClickListener
{
	final ActSignUpV2	signUp;

	WizardSkipClickListener(ActSignUpV2 signUp)
	{
		this.signUp = signUp;
	}


	@Override
	public final void onClick(View view)
	{
		signUp.currentStep = 3;

		signUp.showStep(signUp.currentStep);
	}
}
