/*
 * Sends a password-recovery request for one email address in the background while a ProgressDialog
 * is showing. It then confirms success with a dialog or reports failure with a toast.
 */
package garmelia.bestexams;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import garmelia.bestexams.reports.ServiceHelper;

public final class ForgotPasswordTask extends AsyncTask<String, Void, String> {
	ProgressDialog progressDialog;
	final ActLogin login;

	public ForgotPasswordTask(ActLogin login) {
		this.login = login;
	}

	protected final String doInBackground(String ... params) {
		return ServiceHelper.forgotPassword(params[0]);
	}

	protected final void onPostExecute(String result) {
		// The dialog comes from onPreExecute. Any exception while closing it is ignored, so the
		// reply is still handled.
		try {
			if(this.progressDialog.isShowing()) {
				this.progressDialog.cancel();
			}
		} catch (Exception e) {
			;
		}

		// The first pipe-separated part is the success flag, compared in lower case. A null reply
		// only closes the dialog and shows no message.
		if(result != null) {
			String[] parts = result.split("\\|");
			if(parts[0].toLowerCase().equals("true")) {
				ServiceHelper.showConfirmDialog(this.login, "Success", "We have sent you an email, please check your emails to get your login credentials.", false);
			} else {
				ServiceHelper.showToast(this.login, "An error occured while processing your request.");
			}
		}

		super.onPostExecute(result);
	}

	protected final void onPreExecute() {
		this.progressDialog = new ProgressDialog(this.login);
		this.progressDialog.setMessage(this.login.getString(R.string.pleasewait));
		this.progressDialog.show();
		super.onPreExecute();
	}
}
