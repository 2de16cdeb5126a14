/*
 * Handles the sign-in button. After a network check it saves or clears the remembered credentials
 * and marks any empty username or password as required. It starts SignInTask only when both fields
 * are filled.
 */
package garmelia.bestexams;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.net.InetAddress;

import garmelia.bestexams.reports.ServiceHelper;

final class SignInClickListener implements View.OnClickListener {
	final ActLogin login;

	SignInClickListener(ActLogin login) {
		this.login = login;
	}

	public final void onClick(View view) {
		String errors = "";
		if(!ServiceHelper.isNetworkAvailable(this.login)) {
			ServiceHelper.showToast(this.login, this.login.getString(R.string.error_1003));
		} else {
			String username = this.login.usernameField.getText().toString().trim();
			String password = this.login.passwordField.getText().toString().trim();
			// Remember-me is applied before validation, so empty fields are still stored when the
			// box is ticked.
			SharedPreferences.Editor editor = this.login.getSharedPreferences("!3E$+E%^m$", Context.MODE_PRIVATE).edit();
			if(this.login.rememberCheckBox.isChecked()) {
				editor.putBoolean("remember_me", true);
				editor.putString("uname", username);
				editor.putString("pass", password);
				editor.commit();
			} else {
				// clear() removes every key in this preferences file, not only the credentials,
				// before remember_me is written as false.
				editor.clear();
				editor.putBoolean("remember_me", false);
				editor.commit();
			}

			if(username.equals("")) {
				errors = errors + this.login.getString(R.string.error_0000) + "\n";
				this.login.usernameField.setError(this.login.getString(R.string.required));
			} else {
				this.login.usernameField.setError(null);
			}

			if(password.equals("")) {
				this.login.passwordField.setError(this.login.getString(R.string.required));
				errors = errors + this.login.getString(R.string.error_0001) + "\n";
			} else {
				this.login.passwordField.setError(null);
			}

			// These defaults are what get sent when the local host lookup throws.
			String hostName = "localhost";
			String hostAddress = "127.0.0.1";

			try {
				hostName = InetAddress.getLocalHost().getHostName();
				hostAddress = InetAddress.getLocalHost().getHostAddress();
			} catch (Exception e) {
				;
			}

			// errors collects one line per missing field, and the task runs only while it is still
			// empty. The arguments go in the order username, password, host name, host address.
			if(errors.equals("")) {
				try {
					(new SignInTask(this.login)).execute(new String[]{username, password, hostName, hostAddress});
				} catch (Exception e) {
					;
				}
			}

		}
	}
}
