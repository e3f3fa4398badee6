// Stand-in for com.google.analytics.tracking.android.Tracker (Google Analytics v3): keeps the
// fields set on it; send records nothing.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
	private final String name;
	private final Map<String, String> fields = new HashMap<String, String>();

	Tracker(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void set(String key, String value) {
		fields.put(key, value);
	}

	public String get(String key) {
		return fields.get(key);
	}

	/** Analytics stand-in: the hit is dropped. */
	public void send(Map<String, String> params) {
	}
}
