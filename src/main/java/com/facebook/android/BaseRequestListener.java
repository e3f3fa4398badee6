/*
 * Subclasses implement only onComplete. The four failure callbacks all log the exception under the
 * tag "Facebook" with the same message and do nothing more, so a failed request never reaches the
 * subclass.
 */
package com.facebook.android;

import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Request listener that only has to handle a completed response; every failure is logged.
 */
public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {
    private static final String TAG = "Facebook";

    @Override
    public abstract void onComplete(String response, Object state);

    @Override
    public void onIOException(IOException e, Object state) {
        Log.e(TAG, "request failed", e);
    }

    @Override
    public void onFileNotFoundException(FileNotFoundException e, Object state) {
        Log.e(TAG, "request failed", e);
    }

    @Override
    public void onMalformedURLException(MalformedURLException e, Object state) {
        Log.e(TAG, "request failed", e);
    }

    @Override
    public void onFacebookError(FacebookError e, Object state) {
        Log.e(TAG, "request failed", e);
    }
}
