/*
 * Signs in with username and password in the background and applies the pipe-separated reply on
 * the UI thread. On success it fills AppSettings with user id, session token, the typed
 * credentials and the medium code. It also sets the locale from the medium, records that this was
 * not a Facebook sign-in and hands off to RegisterUserTask, which keeps the progress dialog open.
 * Every other outcome closes that dialog and shows one of three error toasts.
 */
package garmelia.bestexams;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;

import java.util.Locale;

import garmelia.bestexams.model.AppSettings;
import garmelia.bestexams.model.LanguageCodes;
import garmelia.bestexams.reports.ServiceHelper;

public final class SignInTask extends AsyncTask<String, Void, String> {
	final ActLogin login;
	private String username;
	private String password;

	public SignInTask(ActLogin login) {
		super();
		this.login = login;
	}

	private String requestSignIn(String ... params) {
		String result = null;

		try {
			result = ServiceHelper.signIn(params[0], params[1], params[2], params[3]);
			// The credentials are kept only when signIn returns without throwing, and
			// onPostExecute copies them into AppSettings.
			this.username = params[0];
			this.password = params[1];
		} catch (Exception e) {
			;
		}

		return result;
	}

	protected final String doInBackground(String ... params) {
		return this.requestSignIn(params);
	}

	protected final void onPostExecute(String result) {
		if(result != null) {
			String[] parts = result.split("\\|");
			// The reply layout is flag|userId|token|medium|step, for example
			// "true|7|abc|m|RegisterUser". The flag and the step are compared in lower case.
			if(parts[0].toLowerCase().equals("true")) {
				AppSettings.userId = parts[1];
				AppSettings.sessionToken = parts[2];
				AppSettings.userName = this.username;
				AppSettings.password = this.password;
				AppSettings.mediumCode = parts[3];
				String languageCode = "en";
				// The Shruti medium maps to gj, the Mangal medium to hn, and any other medium to
				// en.
				if(AppSettings.mediumCode.equals(LanguageCodes.fontShrutiCode)) {
					languageCode = "gj";
				} else if(AppSettings.mediumCode.equals(LanguageCodes.fontMangalCode)) {
					languageCode = "hn";
				}

				Locale locale = new Locale(languageCode);
				Locale.setDefault(locale);
				Configuration configuration = new Configuration();
				configuration.locale = locale;
				this.login.getBaseContext().getResources().updateConfiguration(configuration, this.login.getBaseContext().getResources().getDisplayMetrics());
				// FacebookSignInTask writes true here, so the flag always reflects the most recent
				// sign-in method.
				this.login.getSharedPreferences("!3E$+E%^m$", Context.MODE_PRIVATE).edit().putBoolean("IS_SIGN_IN_WITH_FACEBOOK", false).commit();
				// Any step other than registeruser ends the flow with the error_1004 toast, even
				// after a true flag.
				if(parts[4].toLowerCase().equals("registeruser")) {
					(new RegisterUserTask(this.login)).execute(new Void[0]);
				} else {
					try {
						if(this.login.progressDialog.isShowing()) {
							this.login.progressDialog.cancel();
						}
					} catch (Exception e) {
						;
					}

					ServiceHelper.showToast(this.login, this.login.getString(R.string.error_1004));
				}
			} else {
				try {
					if(this.login.progressDialog.isShowing()) {
						this.login.progressDialog.cancel();
					}
				} catch (Exception e) {
					;
				}

				ServiceHelper.showToast(this.login, this.login.getString(R.string.error_1001));
			}
		} else {
			// A null reply, whether signIn threw or returned nothing, gets error_1002, while a
			// false flag gets error_1001.
			try {
				if(this.login.progressDialog.isShowing()) {
					this.login.progressDialog.cancel();
				}
				
			} catch (Exception e) {
				;
			}

			ServiceHelper.showToast(this.login, this.login.getString(R.string.error_1002));
		}

		super.onPostExecute(result);
	}

	protected final void onPreExecute() {
		this.login.progressDialog.setMessage(this.login.getString(R.string.pleasewait) + "\n" + this.login.getString(R.string.signin));
		this.login.progressDialog.show();
		super.onPreExecute();
	}
}
