/*
 * Runs after a successful sign-in. In the background it loads the subject list into the static
 * ActLogin.subjectNames table, with each subject's ID as key and its Name as value. Afterwards it
 * closes the login progress dialog, finishes the login screen and opens ActMainMenu. The main menu
 * opens even when the load fails or returns nothing.
 */
package garmelia.bestexams;

import android.content.Intent;
import android.os.AsyncTask;

import java.util.Hashtable;

import garmelia.bestexams.reports.ServiceHelper;

public final class RegisterUserTask extends AsyncTask<Object, Object, Void> {
	final ActLogin login;
	private org.c.a.g response;
	private org.c.a.g subject;
	private org.c.a.g subjects;

	public RegisterUserTask(ActLogin login) {
		super();
		this.login = login;
	}

	private Void loadSubjects() {
		try {
			this.response = ServiceHelper.getSubjects();
			if(this.response != null) {
				this.subjects = (org.c.a.g)((org.c.a.g)this.response.a(1)).a(0);
				// A new table replaces any earlier one, so only this reply's subjects remain, and
				// a repeated ID keeps the last Name.
				ActLogin.subjectNames = new Hashtable();

				for(int i = 0; i < this.subjects.a(); ++i) {
					this.subject = (org.c.a.g)this.subjects.a(i);
					ActLogin.subjectNames.put(this.subject.a("ID").toString(), this.subject.a("Name").toString());
				}
			}
		} catch (Exception e) {
			try {
				if(this.login.progressDialog.isShowing()) {
					this.login.progressDialog.cancel();
				}
			} catch (Exception e1) {
				;
			}
		}

		return null;
	}

	protected final Void doInBackground(Object ... params) {
		return this.loadSubjects();
	}

	protected final void onPostExecute(Void result) {
		try {
			if(this.login.progressDialog.isShowing()) {
				this.login.progressDialog.cancel();
			}
		} catch (Exception e) {
			;
		}

		Intent intent = new Intent(this.login, ActMainMenu.class);
		// Login is finished before the main menu starts, so pressing back from the main menu does
		// not return to it.
		this.login.finish();
		this.login.startActivity(intent);
		super.onPostExecute(result);
	}

	protected final void onPreExecute() {
		if(this.login.progressDialog.isShowing()) {
			// This only updates the message of a dialog the sign-in task already showed; it never
			// shows the dialog itself.
			this.login.progressDialog.setMessage(this.login.getString(R.string.pleasewait) + "\n" + this.login.getString(R.string.loading_details));
		}

		super.onPreExecute();
	}
}
