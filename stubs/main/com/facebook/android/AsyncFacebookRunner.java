// Stand-in for com.facebook.android.AsyncFacebookRunner (old Facebook Android SDK API). Graph calls
// need a valid session, which the stand-in Facebook never has: each request fails with a FacebookError.
package com.facebook.android;

import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {
	private final Facebook fb;

	public AsyncFacebookRunner(Facebook fb) {
		this.fb = fb;
	}

	public void request(String graphPath, RequestListener listener) {
		request(graphPath, new Bundle(), "GET", listener, null);
	}

	public void request(String graphPath, Bundle parameters, String httpMethod, RequestListener listener, Object state) {
		// The SDK makes no such check: it sends the call on a new thread and reports back there.
		if (!fb.isSessionValid())
			listener.onFacebookError(new FacebookError(httpMethod + " " + graphPath + ": no valid Facebook session"), state);
	}

	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}
}
