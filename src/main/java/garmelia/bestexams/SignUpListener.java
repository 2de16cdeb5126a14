/*
 * Leaves the login screen for ActSignUpV2 when the network is available: it dismisses the given
 * dialog, finishes ActLogin and starts the sign-up activity. Otherwise only the error_1003 toast
 * appears.
 */
package garmelia.bestexams;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import garmelia.bestexams.reports.ServiceHelper;

final class SignUpListener implements View.OnClickListener {
	final ActLogin login;
	private final Dialog dialog;

	SignUpListener(ActLogin login, Dialog dialog) {
		this.login = login;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		if(!ServiceHelper.isNetworkAvailable(this.login)) {
			ServiceHelper.showToast(this.login, this.login.getString(R.string.error_1003));
		} else {
			this.dialog.dismiss();
			Intent intent = new Intent(this.login, ActSignUpV2.class);
			this.login.finish();
			this.login.startActivity(intent);
		}
	}
}
