// Stand-in for com.google.analytics.tracking.android.Logger (Google Analytics v3).
package com.google.analytics.tracking.android;

public interface Logger {
	void verbose(String message);

	void info(String message);

	void warn(String message);

	void error(String message);
}
