// Stand-in for com.google.analytics.tracking.android.GoogleAnalytics (Google Analytics v3): the app
// counts as opted out, so no hit is ever sent.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {
	private static GoogleAnalytics instance;
	private final Map<String, Tracker> trackers = new HashMap<String, Tracker>();
	private Logger logger;

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null)
			instance = new GoogleAnalytics();
		return instance;
	}

	public boolean getAppOptOut() {
		// Fixed here; the library returns the flag set through setAppOptOut, which is false until
		// the app opts out.
		return true;
	}

	public void setLogger(Logger logger) {
		this.logger = logger;
	}

	public Logger getLogger() {
		return logger;
	}

	public synchronized Tracker getTracker(String trackingId) {
		Tracker tracker = trackers.get(trackingId);
		if (tracker == null) {
			tracker = new Tracker(trackingId);
			trackers.put(trackingId, tracker);
		}
		return tracker;
	}

	public synchronized void closeTracker(String trackingId) {
		trackers.remove(trackingId);
	}
}
