/*
 * Click listener whose onClick cancels the dialog it was built with and reads nothing else, not
 * even the stored ActSignUpV2.
 */
package garmelia.bestexams;

import android.app.Dialog;
import android.view.View;

final class DialogCancelClickListener22 implements View.OnClickListener
{
	final ActSignUpV2	signUp;
	private final Dialog	dialog;

	DialogCancelClickListener22(ActSignUpV2 signUp, Dialog dialog)
	{
		this.signUp = signUp;
		this.dialog = dialog;
	}


	@Override
	public final void onClick(View view)
	{
		dialog.cancel();
	}
}
