package garmelia.bestexams;

import android.view.View;

import garmelia.bestexams.reports.ServiceHelper;

final class VerifyCodeClickListener implements View.OnClickListener
{
	final ActSignUpV2	signUp;

	VerifyCodeClickListener(ActSignUpV2 signUp)
	{
		this.signUp = signUp;
	}


	@Override
	public final void onClick(View view)
	{
		String enteredCode = signUp.confirmationCodeField.getText().toString().trim();
		
		// The trimmed entry must equal verificationCode exactly. A match jumps to step 5 and hides both
		// navigation buttons.
		if(signUp.verificationCode.equals(enteredCode))
		{
			signUp.currentStep = 5;
			signUp.showStep(signUp.currentStep);
			signUp.findViewById(R.id.btnNext).setVisibility(View.GONE);
			signUp.findViewById(R.id.btnPrev).setVisibility(View.GONE);
		}
		else
		{
			ServiceHelper.showToast(signUp, signUp.getString(R.string.error_1037));
		}
	}
}
