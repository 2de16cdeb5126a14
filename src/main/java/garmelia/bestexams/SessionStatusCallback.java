/*
 * Reacts to Facebook session changes: once a session is open, it asynchronously requests the
 * signed-in user. The result goes to FacebookUserCallback, which is given this callback and
 * through it the examination. Sessions that are not open are passed over.
 */
package garmelia.bestexams;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;

final class SessionStatusCallback implements Session.StatusCallback {

	SessionStatusCallback(ActExamination ex) {
		examination = ex;
	}

	public final void call(Session session, SessionState state, Exception exception) {
		try {
			if(session.isOpened()) {
				Request.executeMeRequestAsync(session, new FacebookUserCallback(this));
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	final ActExamination examination;
}
