// Stand-in for com.facebook.AppEventsLogger (Facebook Android SDK 3.x): app events are recorded nowhere.
package com.facebook;

import android.content.Context;

public class AppEventsLogger {
	public static void activateApp(Context context, String applicationId) {
		// analytics stand-in: the activation event is dropped
	}
}
