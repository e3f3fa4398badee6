// Stand-in for the hit store's empty listener of Google Tag Manager v3 (here named StoreEmptyListener).
package com.google.tagmanager;

interface StoreEmptyListener {
	void reportStoreIsEmpty(boolean storeIsEmpty);
}
