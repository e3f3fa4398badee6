// Stand-in for com.google.analytics.tracking.android.ah (Google Analytics v3 internal, obfuscated):
// turns "&name" hit fields into wire parameters.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

class ah {
	static Map<String, String> generateHitParams(Map<String, String> hit) {
		Map<String, String> params = new HashMap<String, String>();
		for (Map.Entry<String, String> entry : hit.entrySet()) {
			if (entry.getKey().startsWith("&") && entry.getValue() != null) {
				String name = entry.getKey().substring(1);
				if (name.length() > 0)
					params.put(name, entry.getValue());
			}
		}
		return params;
	}
}
