// Stand-in for com.google.tagmanager.ObjectAndStatic (Google Tag Manager v3, here named ObjectHolder).
package com.google.tagmanager;

class ObjectHolder {
	private final Object object;

	ObjectHolder(Object object) {
		this.object = object;
	}

	Object getObject() {
		return object;
	}
}
