/*
 * Request callback whose onCompleted has an empty body, so the completed response is ignored.
 */
package garmelia.bestexams;

import com.facebook.Request;
import com.facebook.Response;

final class FacebookRequestCallback2 implements Request.Callback
{
	final ActSignUpV2	signUp;

	FacebookRequestCallback2(ActSignUpV2 signUp)
	{
		this.signUp = signUp;
	}


	@Override
	public final void onCompleted(Response response)
	{
	}

}
