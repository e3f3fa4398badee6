// Stand-in for com.google.analytics.tracking.android.EasyTracker (Google Analytics v3): one
// tracker per process; activity starts and stops are counted but nothing is recorded.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker extends Tracker {
	private static EasyTracker instance;
	private int activitiesActive = 0;

	private EasyTracker() {
		super("EasyTracker");
	}

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null)
			instance = new EasyTracker();
		return instance;
	}

	public void activityStart(Activity activity) {
		activitiesActive++;
	}

	public void activityStop(Activity activity) {
		if (activitiesActive > 0)
			activitiesActive--;
	}
}
