/*
 * Receives the Facebook Graph user after a request and, when one came back, starts SignupTask for
 * the exam activity with the user's ID as its only argument. A null user does nothing.
 */
package garmelia.bestexams;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

final class FacebookUserCallback implements Request.GraphUserCallback {
    final SessionStatusCallback sessionCallback;

    FacebookUserCallback(SessionStatusCallback sessionCallback) {
        this.sessionCallback = sessionCallback;
    }

    @Override
    public final void onCompleted(GraphUser user, Response response) {
        if (user != null)
            try {
                new SignupTask(sessionCallback.examination).execute(new String[]{user.getId()});
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}
