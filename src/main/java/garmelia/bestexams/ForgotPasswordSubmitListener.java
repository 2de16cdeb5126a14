/*
 * Checks the email typed into the forgot-password dialog. When it passes, the handler closes the
 * dialog and starts ForgotPasswordTask with the trimmed address.
 */
package garmelia.bestexams;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import garmelia.bestexams.reports.ServiceHelper;

final class ForgotPasswordSubmitListener implements View.OnClickListener {
	final ActLogin login;
	private final EditText emailField;
	private final Dialog dialog;

	ForgotPasswordSubmitListener(ActLogin login, EditText emailField, Dialog dialog) {
		this.login = login;
		this.emailField = emailField;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		// Checks run in order on the trimmed text: an empty field gets a bare asterisk error, then
		// the format is checked, and only a passing address clears the error.
		if(this.emailField.getText().toString().trim().equals("")) {
			this.emailField.setError("*");
		} else if(!ServiceHelper.isValidEmail(this.emailField.getText().toString().trim())) {
			this.emailField.setError("Not a valid email address");
		} else {
			this.dialog.cancel();
			this.emailField.setError(null);
			(new ForgotPasswordTask(this.login)).execute(new String[]{this.emailField.getText().toString().trim()});
		}
	}
}
