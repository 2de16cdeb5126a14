/*
 * Reacts to Facebook session state changes on the login screen. An opened session starts an
 * asynchronous request for the current user, answered in FacebookUserCallback2, and any other
 * state just closes the login progress dialog.
 */
package garmelia.bestexams;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;

final class FacebookSessionCallback implements Session.StatusCallback {
	final ActLogin login;

	FacebookSessionCallback(ActLogin login) {
		this.login = login;
	}

	public final void call(Session session, SessionState state, Exception exception) {
		if(session.isOpened()) {
			Request.executeMeRequestAsync(session, new FacebookUserCallback2(this));
		} else if(this.login.progressDialog.isShowing()) {
			this.login.progressDialog.dismiss();
		}

	}
}
