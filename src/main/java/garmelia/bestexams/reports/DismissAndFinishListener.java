/*
 * Click listener that always dismisses its dialog and also finishes the activity given as context
 * when finishOnClick is true.
 */
package garmelia.bestexams.reports;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

final class DismissAndFinishListener implements View.OnClickListener {

	private final Dialog dialog;
	private final boolean finishOnClick;

	private final Context context;

	DismissAndFinishListener(final Dialog dialog, final boolean finishOnClick, final Context context) {
		this.dialog = dialog;
		this.finishOnClick = finishOnClick;
		this.context = context;
	}

	@Override
	public final void onClick(final View v) {

		this.dialog.dismiss();
		// A false flag leaves the activity open; with true, the context must be an Activity.
		if (this.finishOnClick)
			((Activity) this.context).finish();
	}
}
