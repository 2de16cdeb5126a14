/*
 * Click listener that finishes the ActSignUp activity it was built with.
 */
package garmelia.bestexams;

import android.view.View;

final class FinishActivityClickListener implements View.OnClickListener
{
	final ActSignUp	signUp;

	FinishActivityClickListener(ActSignUp signUp)
	{
		this.signUp = signUp;
	}


	@Override
	public final void onClick(View view)
	{
		signUp.finish();
	}
}
