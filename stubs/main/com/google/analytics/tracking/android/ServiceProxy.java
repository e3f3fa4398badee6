// Stand-in for com.google.analytics.tracking.android.ServiceProxy (Google Analytics v3 internal):
// the hit store the library sends through.
package com.google.analytics.tracking.android;

import java.util.List;
import java.util.Map;

interface ServiceProxy {
	void putHit(Map<String, String> params, long hitTime, String path, List commands);

	void dispatch();

	void clearHits();

	void setForceLocalDispatch();
}
