// Stand-in for com.google.android.gms.common.GooglePlayServicesUtil (Google Play services):
// Play services are not installed here, and the error is not one the user can fix from the game.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {
	private GooglePlayServicesUtil() {
	}

	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SERVICE_MISSING;
	}

	public static boolean isUserRecoverableError(int errorCode) {
		// Fixed here; the library treats SERVICE_MISSING, which this stub reports, as
		// user-recoverable.
		return false;
	}

	/** No dialog for errors the user cannot recover from (all of them here). */
	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		return isUserRecoverableError(errorCode) ? new Dialog(activity) : null;
	}
}
