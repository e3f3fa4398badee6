// Stand-in for com.tapjoy.e (Tapjoy SDK connect class, obfuscated name). Tapjoy's servers are not
// reachable here, so connecting never makes an instance: a() stays null and no action is reported.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public final class e {
	private static e instance;

	private e() {
	}

	/** The connected instance, or null while not connected (always, here). */
	public static e a() {
		return instance;
	}

	public static void a(Context context, String appId, String secretKey) {
		if (z.loggingEnabled)
			Log.i("TapjoyConnect", "connect " + appId + ": Tapjoy is not available");
	}

	/** Reports a completed pay-per-action event. */
	public void a(String actionId) {
		if (z.loggingEnabled)
			Log.i("TapjoyConnect", "action complete " + actionId);
	}
}
