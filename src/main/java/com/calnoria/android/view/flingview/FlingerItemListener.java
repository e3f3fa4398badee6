/*
 * Callback through which FlingerController reports the clicked FlingerItem.
 */
package com.calnoria.android.view.flingview;

public interface FlingerItemListener {
	public void onItemSelected(FlingerItem item);
}
