// Stand-in for com.google.tagmanager.Container (Google Tag Manager v3): a container whose tags
// fire nothing (no analytics here); it registers with its TagManager and remembers the last event it was asked to evaluate.
package com.google.tagmanager;

import android.content.Context;

public class Container {
	final String containerId;
	private String lastEvent;

	Container(Context context, String containerId, TagManager tagManager) {
		this.containerId = containerId;
		tagManager.addContainer(this);
	}

	void evaluateTags(String eventName) {
		lastEvent = eventName;
	}
}
