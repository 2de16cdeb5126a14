package garmelia.bestexams;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

final class FacebookUserCallback implements Request.GraphUserCallback {
    final SessionStatusCallback activity;

    FacebookUserCallback(SessionStatusCallback activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted(GraphUser user, Response response) {
        // A null user leaves nothing to do. Otherwise the user's ID is the only parameter passed
        // to SignupTask.
        if (user != null)
            try {
                new SignupTask(activity.examination).execute(new String[]{user.getId()});
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}
