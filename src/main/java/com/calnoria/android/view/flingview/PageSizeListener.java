/*
 * Callback that receives the new column and row counts when a grid changes.
 */
package com.calnoria.android.view.flingview;

public interface PageSizeListener {
	public void onGridChanged(int columns, int rows);
}
