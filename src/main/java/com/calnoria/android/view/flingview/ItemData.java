/*
 * Data behind a FlingerItem; ImageLoadHandler uses its image id as a URL.
 */
package com.calnoria.android.view.flingview;

public interface ItemData 
{
	public String getImageId();
	public boolean isAvailable();
}
