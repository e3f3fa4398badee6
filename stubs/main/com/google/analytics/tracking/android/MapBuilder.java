// Stand-in for com.google.analytics.tracking.android.MapBuilder (Google Analytics v3): builds the
// hit parameter maps as the library does.
package com.google.analytics.tracking.android;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
	private final Map<String, String> map = new HashMap<String, String>();

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		MapBuilder builder = new MapBuilder();
		builder.set("&t", "event");
		builder.set("&ec", category);
		builder.set("&ea", action);
		builder.set("&el", label);
		builder.set("&ev", value == null ? null : value.toString());
		return builder;
	}

	public static MapBuilder createAppView() {
		return new MapBuilder().set("&t", "appview");
	}

	public MapBuilder set(String key, String value) {
		if (key != null)
			map.put(key, value);
		return this;
	}

	/** Copies the utm_* and gclid campaign parameters of a URL into their hit fields. */
	public MapBuilder setCampaignParamsFromUrl(String url) {
		if (url == null)
			return this;
		Uri uri = Uri.parse(url.contains("?") ? url : "http://campaign/?" + url);
		String[][] names = { { "utm_content", "&cc" }, { "utm_medium", "&cm" }, { "utm_campaign", "&cn" },
				{ "utm_source", "&cs" }, { "utm_term", "&ck" }, { "utm_id", "&ci" }, { "gclid", "&gclid" } };
		for (String[] name : names) {
			String value = uri.getQueryParameter(name[0]);
			if (value != null)
				set(name[1], value);
		}
		return this;
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(map);
	}
}
