/*
 * Receives the current Facebook user requested by FacebookSessionCallback and closes the login
 * progress dialog. It passes the user on to ActLogin.onFacebookUser only when the user is not
 * null.
 */
package garmelia.bestexams;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

final class FacebookUserCallback2 implements Request.GraphUserCallback {
	final FacebookSessionCallback sessionCallback;

	FacebookUserCallback2(FacebookSessionCallback sessionCallback) {
        this.sessionCallback = sessionCallback;
    }

	public final void onCompleted(GraphUser user, Response response) {
		if(this.sessionCallback.login.progressDialog.isShowing()) {
			this.sessionCallback.login.progressDialog.dismiss();
		}
		
		if(user != null) {
			this.sessionCallback.login.onFacebookUser(user);
		}
	}
}
