// Stand-in for com.facebook.Response (Facebook Android SDK 3.x): the outcome of a Graph request.
package com.facebook;

public class Response {
	private final FacebookRequestError error;

	Response(FacebookRequestError error) {
		this.error = error;
	}

	public final FacebookRequestError getError() {
		return error;
	}
}
