/*
 * Cancel button of the add-topic dialog; it only cancels the dialog and leaves the activity's
 * fields and added rows as they are.
 */
package garmelia.bestexams;

import android.app.Dialog;
import android.view.View;

final class TopicDialogCancelClickListener implements View.OnClickListener {
	final ActStartNewSession activity;
	TopicDialogCancelClickListener(final ActStartNewSession activity,
			final Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	private final Dialog dialog;
	@Override
	public final void onClick(final View v) {
		dialog.cancel();
	}	
}
