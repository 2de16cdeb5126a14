package garmelia.bestexams;

import android.view.View;

/**
 * Click handler that opens the forgot-password dialog through ActLogin's static
 * showForgotPasswordDialog.
 */
final class ReloginListener implements View.OnClickListener {
	final ActLogin login;

	ReloginListener(ActLogin login) {
		this.login = login;
	}

	public final void onClick(View view) {
		ActLogin.showForgotPasswordDialog(login);
	}
}
