// Stand-in for com.google.analytics.tracking.android.Fields (Google Analytics v3).
package com.google.analytics.tracking.android;

public final class Fields {
	private Fields() {
	}

	public static String customDimension(int index) {
		return "&cd" + index;
	}
}
