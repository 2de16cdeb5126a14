package garmelia.bestexams;

import android.view.View;

/**
 * Click handler that opens the login screen's sign-up dialog, passing false to showSignUpDialog.
 */
final class LoginFormListener implements View.OnClickListener {
	final ActLogin login;

	LoginFormListener(ActLogin login) {
		this.login = login;
	}

	public final void onClick(View view) {
		this.login.showSignUpDialog(false);
	}
}
