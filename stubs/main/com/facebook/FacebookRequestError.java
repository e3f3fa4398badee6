// Stand-in for com.facebook.FacebookRequestError (Facebook Android SDK 3.x).
package com.facebook;

public final class FacebookRequestError {
	private final String errorMessage;

	FacebookRequestError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	@Override
	public String toString() {
		// The SDK's toString also lists status, error code and type.
		return "{FacebookRequestError: errorMessage: " + errorMessage + "}";
	}
}
