package garmelia.bestexams;

import android.app.Dialog;
import android.view.View;

import garmelia.bestexams.reports.ServiceHelper;

/**
 * Does the same network check as LoginModeOneListener but is used from a dialog. On success it
 * dismisses that dialog first, then sets pendingAction to 2 and opens the Facebook session.
 */
final class LoginModeTwoListener implements View.OnClickListener {
	private final Dialog dialog;
	final ActLogin login;

	LoginModeTwoListener(ActLogin login, Dialog dialog) {
		this.login = login;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		if(!ServiceHelper.isNetworkAvailable(this.login)) {
			ServiceHelper.showToast(this.login, this.login.getString(R.string.error_1003));
		} else {
			this.dialog.dismiss();
			this.login.pendingAction = 2;
			this.login.openFacebookSession();
		}
	}
}
