package garmelia.bestexams;

import android.view.View;

import garmelia.bestexams.reports.ServiceHelper;

/**
 * Starts a Facebook login from the login screen. Without network it only shows the error_1003
 * toast; otherwise it sets pendingAction to 1 before opening the session.
 */
final class LoginModeOneListener implements View.OnClickListener {
	final ActLogin login;

	LoginModeOneListener(ActLogin login) {
		this.login = login;
	}

	public final void onClick(View view) {
		if(!ServiceHelper.isNetworkAvailable(this.login)) {
			ServiceHelper.showToast(this.login, this.login.getString(R.string.error_1003));
		} else {
			this.login.pendingAction = 1;
			this.login.openFacebookSession();
		}
	}
}
