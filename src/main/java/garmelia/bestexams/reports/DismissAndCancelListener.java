/*
 * On click, cancels the dialog and then finishes the activity behind the context; the context must
 * be an Activity, or the cast throws.
 */
package garmelia.bestexams.reports;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

final class DismissAndCancelListener implements View.OnClickListener {

	private final Dialog dialog;
	private final Context context;

	DismissAndCancelListener(final Dialog dialog, final Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public final void onClick(final View v) {

		this.dialog.cancel();
		((Activity) this.context).finish();
	}
}
