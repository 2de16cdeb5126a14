/*
 * Click listener that cancels the dialog it was given when the attached view is clicked.
 */
package garmelia.bestexams;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener
{
	private final Dialog dialog;
	final ActSignUpV2 activity;

	DismissClickListener(ActSignUpV2 signUp, Dialog dialog)
	{
		activity = signUp;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		dialog.cancel();
	}
}
