// Stand-in for com.facebook.android.Facebook (old Facebook Android SDK API): keeps the token it is
// given but never signs in; authorize reports a cancel, so no session is ever valid.
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Facebook {
	private final String appId;
	private String accessToken = null;
	private long accessExpires = 0;

	public Facebook(String appId) {
		if (appId == null)
			throw new IllegalArgumentException("You must specify your application ID when instantiating a Facebook object.");
		this.appId = appId;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	/** A stored token cannot be checked against Facebook here, so no session counts as valid. */
	public boolean isSessionValid() {
		// The SDK counts a session valid when a token is set and its expiry is 0 or still ahead.
		return false;
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		listener.onCancel();
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		// authorize never starts a login activity, so no result is awaited
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}
}
