/*
 * Click handler that cancels the dialog it was built with and takes no other action.
 */
package garmelia.bestexams;

import android.app.Dialog;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
	final ActLogin login;
	private final Dialog dialog;

	DialogCancelListener(ActLogin login, Dialog dialog) {
		this.login = login;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		this.dialog.cancel();
	}
}
