/*
 * Keeps the result activity and acts as a Facebook request callback whose completion handler
 * leaves the response untouched.
 */
package garmelia.bestexams;

import com.facebook.Request;
import com.facebook.Response;

final class FacebookRequestCallback implements Request.Callback {
	
	private final ActResult resultActivity;
	
	FacebookRequestCallback(ActResult resultActivity)
	{
		this.resultActivity = resultActivity;
	}
	
	@Override
	public final void onCompleted(Response response) {
	}
}
