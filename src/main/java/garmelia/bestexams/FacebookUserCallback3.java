/*
 * Receives the Graph user from the me request that FacebookSessionCallback2 starts once its
 * session is open. It then starts a ShareResultTask for the result activity held by that session
 * callback, passing the user's id as the task's only parameter.
 */
package garmelia.bestexams;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

final class FacebookUserCallback3 implements Request.GraphUserCallback {
	
	private final FacebookSessionCallback2 sessionCallback;
	
	FacebookUserCallback3(FacebookSessionCallback2 sessionCallback) {
		this.sessionCallback = sessionCallback;
	}
	
	@Override
	public final void onCompleted(GraphUser user, Response response) {
      
		try {
        	// share the result for the signed-in Facebook user
        	if (user != null) { 
        		ShareResultTask shareResultTask = new ShareResultTask(sessionCallback.resultActivity);
        		shareResultTask.execute(user.getId());
        	}
        }
        catch (Exception e) {
        	// Failures here are printed and not rethrown, so they never reach the Facebook SDK.
        	e.printStackTrace();
        }
	}
}
