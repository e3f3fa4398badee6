// Stand-in for com.google.tagmanager.LogUtil (Google Tag Manager v3).
package com.google.tagmanager;

import android.util.Log;

final class LogUtil {
	static final String TAG = "GoogleTagManager";

	private LogUtil() {
	}

	static void e(String message, Throwable t) {
		Log.e(TAG, message, t);
	}
}
