// Stand-in for com.google.analytics.tracking.android.GAUsage (Google Analytics v3 internal):
// the usage counter's on/off switch.
package com.google.analytics.tracking.android;

class GAUsage {
	private static final GAUsage INSTANCE = new GAUsage();
	private boolean disableUsage = false;

	static GAUsage getInstance() {
		return INSTANCE;
	}

	synchronized void setDisableUsage(boolean disableUsage) {
		this.disableUsage = disableUsage;
	}
}
