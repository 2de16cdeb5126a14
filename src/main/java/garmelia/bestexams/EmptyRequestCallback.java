/*
 * A Facebook request callback that keeps the examination it was built with and does nothing when
 * the request completes.
 */
package garmelia.bestexams;

import com.facebook.Request;
import com.facebook.Response;

final class EmptyRequestCallback implements Request.Callback {

	EmptyRequestCallback(ActExamination ex) {
		examination = ex;
	}
	
	public final void onCompleted(Response response) {
	}
	
	final ActExamination examination;
}
