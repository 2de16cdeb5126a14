/*
 * Click listener that only cancels the dialog it was built with and leaves the activity running.
 */
package garmelia.bestexams.reports;

import android.app.Dialog;
import android.view.View;

final class CancelDialogListener implements View.OnClickListener {

	private final Dialog dialog;

	CancelDialogListener(final Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {

		this.dialog.cancel();
	}
}
