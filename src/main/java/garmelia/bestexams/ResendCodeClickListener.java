/*
 * Each click starts a new RegisterUserTask2 for the sign-up wizard this listener was built with.
 */
package garmelia.bestexams;

import android.view.View;

final class ResendCodeClickListener implements View.OnClickListener
{
	final ActSignUpV2	signUp;

	ResendCodeClickListener(ActSignUpV2 signUp)
	{
		this.signUp = signUp;
	}


	@Override
	public final void onClick(View view)
	{
		new RegisterUserTask2(signUp).execute(new Void[0]);
	}
}
