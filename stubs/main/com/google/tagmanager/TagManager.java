// Stand-in for com.google.tagmanager.TagManager (Google Tag Manager v3): asks each of its containers
// to evaluate its tags for an event.
package com.google.tagmanager;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class TagManager {
	private final Map<String, Container> containers = new LinkedHashMap<String, Container>();

	TagManager(Context context) {
	}

	synchronized void addContainer(Container container) {
		containers.put(container.containerId, container);
	}

	synchronized void refreshTagsInAllContainers(String eventName) {
		for (Container container : containers.values())
			container.evaluateTags(eventName);
	}
}
