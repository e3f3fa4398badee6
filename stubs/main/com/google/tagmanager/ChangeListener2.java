// Stand-in for the data-layer change listener of Google Tag Manager v3 (here named ChangeListener2).
package com.google.tagmanager;

import java.util.Map;

interface ChangeListener2 {
	void changed(Map parameters);
}
