/*
 * Handles the reply to a Facebook Graph request on the login screen. It reads the "id" field from
 * the returned JSON and toasts it, or toasts the request's error message instead.
 */
package garmelia.bestexams;

import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;

import org.json.JSONException;
import org.json.JSONObject;

final class FacebookMeRequestCallback implements Request.Callback {
	final ActLogin login;

	FacebookMeRequestCallback(ActLogin login) {
		this.login = login;
	}

	public final void onCompleted(Response response) {
		// the graph object is missing when the request failed
		GraphObject graphObject = response.getGraphObject();
		JSONObject json = graphObject != null ? graphObject.getInnerJSONObject() : null;
		String userId = null;

		try {
			if(json != null) {
				// A reply without an id field throws JSONException, which is only logged, so
				// userId stays null.
				userId = json.getString("id");
			}
		} catch (JSONException e) {
			Log.i("FB _ PLUGIN", "JSON error " + e.getMessage());
		}

		FacebookRequestError error = response.getError();
		// A request error takes priority over any id parsed above and is shown briefly, while a
		// successful id uses the long toast duration.
		if(error != null) {
			Toast.makeText(this.login, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this.login, userId, Toast.LENGTH_LONG).show();
		}

	}
}
