package garmelia.bestexams;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Status callback for the Facebook session. Once the session is open, it requests the current
 * user, which leads on to sharing the exam result.
 */
final class FacebookSessionCallback2 implements Session.StatusCallback {
	
	/* members */
	final ActResult resultActivity;
		
	/**
	 * CONSTRUCTOR
	 */
	FacebookSessionCallback2(ActResult result)
	{
		this.resultActivity = result;
	}
	
	@Override
	public final void call(Session session, SessionState state, Exception exception) {
        try {
        	// if the session is in open state then make the user me request
        	if (session.isOpened()) {
        		Request.executeMeRequestAsync(session, new FacebookUserCallback3(this));
        	}
        }
        catch (Exception e) {
        	// Failures are only logged, so a session error never interrupts the result screen.
        	e.printStackTrace();
        }
	}	
}
