// Stand-in for com.socialin.android.Logger (the maker's private log library): writes to android.util.Log.
// Every flag is false by default (release behaviour: expansion-zip assets, downloader check, no fps/response logging).
package com.socialin.android;

import android.util.Log;

public final class Logger {
	private static final String TAG = "Logger";

	public static boolean debug = false;
	public static boolean debugEnabled = false;
	public static boolean debugMode = false;
	public static boolean enabled = false;

	private Logger() {
	}

	private static String join(Object... parts) {
		StringBuilder sb = new StringBuilder();
		for (Object p : parts) {
			if (sb.length() > 0)
				sb.append(' ');
			if (p instanceof Object[])
				sb.append(join((Object[]) p));
			else
				sb.append(p);
		}
		return sb.toString();
	}

	public static void log(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void log(String tag, Object... args) {
		Log.i(tag, join(args));
	}

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void debug(String tag, Object... args) {
		Log.d(tag, join(args));
	}

	public static void debugTagged(String tag, Object... args) {
		Log.d(tag, join(args));
	}

	public static void logTagged(String tag, Object... args) {
		Log.i(tag, join(args));
	}

	public static void b(Object... args) {
		Log.d(TAG, join(args));
	}

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void info(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void warn(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}

	public static void print(String msg) {
		Log.v(TAG, String.valueOf(msg));
	}

	public static void trace(CharSequence msg) {
		Log.v(TAG, String.valueOf(msg));
	}

	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void error(String msg, Throwable t) {
		Log.e(TAG, String.valueOf(msg), t);
	}

	public static void logError(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void logError(String msg, Throwable t) {
		Log.e(TAG, String.valueOf(msg), t);
	}
}
