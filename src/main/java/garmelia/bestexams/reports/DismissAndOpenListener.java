/*
 * Click listener that dismisses its dialog, finishes the current activity and then starts the
 * stored intent from that same context.
 */
package garmelia.bestexams.reports;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class DismissAndOpenListener implements View.OnClickListener {

	private final Dialog dialog;
	private final Intent intent;

	private final Context context;

	DismissAndOpenListener(final Dialog dialog, final Context context, final Intent intent) {
		this.dialog = dialog;
		this.context = context;
		this.intent = intent;
	}

	@Override
	public final void onClick(final View v) {

		this.dialog.dismiss();
		((Activity) this.context).finish();
		// The intent is started after finish on the same context, so the context must remain an
		// Activity.
		this.context.startActivity(this.intent);
	}
}
