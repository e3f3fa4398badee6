// Stand-in for com.google.tagmanager.AnalyticsLogger (Google Tag Manager v3): the GA logger that
// writes to the Tag Manager log.
package com.google.tagmanager;

import android.util.Log;

import com.google.analytics.tracking.android.Logger;

class AnalyticsLogger implements Logger {
	public void verbose(String message) {
		Log.v(LogUtil.TAG, message);
	}

	public void info(String message) {
		Log.i(LogUtil.TAG, message);
	}

	public void warn(String message) {
		Log.w(LogUtil.TAG, message);
	}

	public void error(String message) {
		Log.e(LogUtil.TAG, message);
	}
}
