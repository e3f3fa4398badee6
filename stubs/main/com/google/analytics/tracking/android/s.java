// Stand-in for com.google.analytics.tracking.android.s (Google Analytics v3 internal, obfuscated):
// the connection to the analytics service, which does not exist here.
package com.google.analytics.tracking.android;

class s {
	private int connectAttempts = 0;

	void connectToService() {
		connectAttempts++;
	}
}
