/*
 * Click handler that only passes the ActSignUpV2 activity on; no field is read or checked here.
 */
package garmelia.bestexams;

import android.view.View;

final class WizardSubmitClickListener implements View.OnClickListener
{
	final ActSignUpV2	signUp;

	WizardSubmitClickListener(ActSignUpV2 signUp)
	{
		this.signUp = signUp;
	}


	@Override
	public final void onClick(View view)
	{
		// The resend dialog is ActSignUpV2.showResendConfirmCodeDialog.
		ActSignUpV2.showResendConfirmCodeDialog(signUp);
	}
}
