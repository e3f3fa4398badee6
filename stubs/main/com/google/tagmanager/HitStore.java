// Stand-in for com.google.tagmanager.HitStore (Google Tag Manager v3).
package com.google.tagmanager;

interface HitStore {
	void dispatch();
}
