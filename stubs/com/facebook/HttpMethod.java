// Plain stand-in for the Facebook SDK's HttpMethod (see Session).
package com.facebook;

public enum HttpMethod {
	GET, POST
}
