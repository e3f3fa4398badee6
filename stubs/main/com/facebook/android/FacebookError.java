// Stand-in for com.facebook.android.FacebookError (old Facebook Android SDK API).
package com.facebook.android;

public class FacebookError extends RuntimeException {
	private static final long serialVersionUID = 1L;

	/**
	 * The SDK class also has a constructor taking an error type and code.
	 */
	public FacebookError(String message) {
		super(message);
	}
}
