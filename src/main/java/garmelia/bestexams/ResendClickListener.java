/*
 * Closes the given dialog, then starts ResendCodeTask with the trimmed mobile number, or shows
 * error_1038 when the field is blank.
 */
package garmelia.bestexams;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import garmelia.bestexams.reports.ServiceHelper;

final class ResendClickListener implements View.OnClickListener
{
	final ActSignUpV2 activity;
	private final EditText mobileNoField;
	private final Dialog dialog;

	ResendClickListener(ActSignUpV2 signUp, Dialog dialog,
			EditText mobileNoField)
	{
		activity = signUp;
		this.dialog = dialog;
		this.mobileNoField = mobileNoField;
	}

	@Override
	public final void onClick(View view)
	{
		// Cancelling first closes the dialog even when the number turns out to be blank.
		dialog.cancel();
		
		if (!mobileNoField.getText().toString().trim().equals(""))
			new ResendCodeTask(activity)
					.execute(new String[] {mobileNoField.getText().toString().trim()});
		else
			ServiceHelper.showToast(activity, activity.getString(R.string.error_1038));
	}
}
