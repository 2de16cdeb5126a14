// Plain stand-in for the Facebook SDK's Request (see Session): the me request hands the stand-in
// user to the app's callback; a feed post goes nowhere: it is logged and completes without error.
package com.facebook;

import android.os.Bundle;
import android.util.Log;

import com.facebook.model.GraphUser;

public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	final String graphPath;
	final Bundle parameters;
	final Callback callback;
	private GraphUserCallback userCallback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod method,
			Callback callback) {
		// Session and method are ignored here, while the SDK sends the request with them.
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.callback = callback;
	}

	public static RequestAsyncTask executeMeRequestAsync(Session session, GraphUserCallback callback) {
		Request request = new Request(session, "me", null, HttpMethod.GET, null);
		request.userCallback = callback;
		RequestAsyncTask task = new RequestAsyncTask(request);
		task.execute();
		return task;
	}

	Response run() {
		if (userCallback != null) {
			return new Response(new StandInUser());
		}
		Log.i("FacebookStandIn", "POST " + graphPath + " " + parameters);
		return new Response(null);
	}

	void complete(Response response) {
		if (userCallback != null) {
			userCallback.onCompleted((GraphUser) response.getGraphObject(), response);
		} else if (callback != null) {
			callback.onCompleted(response);
		}
	}
}
