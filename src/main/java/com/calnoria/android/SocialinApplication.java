/*
 * Fills the static version fields once in onCreate from the package's own PackageInfo, so code
 * running later in the process reads them without asking the PackageManager. If the lookup fails,
 * the fields keep their defaults: 0, the empty string and 0.
 */
package com.calnoria.android;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The application class named in the manifest. It reads the installed package's version once at
 * start, before any activity runs, for the request version, the shop's minimum-version check and
 * analytics.
 */
public class SocialinApplication extends Application {

	public static int versionCode;
	public static String appVersion = "";
	/** Seconds since the epoch at which this version was installed; server offers newer than it count. */
	public static long referenceTime;

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionCode = info.versionCode;
			appVersion = info.versionName;
			// lastUpdateTime is in milliseconds, and integer division drops the remainder: 5500 ms
			// becomes 5 s.
			referenceTime = info.lastUpdateTime / 1000L;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
