// Plain stand-in for the Facebook SDK's FacebookRequestError (see Session).
package com.facebook;

public class FacebookRequestError {
	private String errorMessage;

	public String getErrorMessage() {
		return errorMessage;
	}
}
