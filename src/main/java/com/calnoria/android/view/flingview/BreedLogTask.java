/*
 * Carries a decoded bitmap and its index to a BreedLogItem for later display, flipping the bitmap
 * first when it came from the cache.
 */
package com.calnoria.android.view.flingview;

import android.graphics.Bitmap;

class BreedLogTask implements Runnable
{
	final BreedLogItem item;
	
	private final boolean fromCache;
	private final Bitmap bitmap;
	private final int index;

	
	BreedLogTask( BreedLogItem _item, boolean _fromCache, Bitmap _bitmap, int _index )
	{
		item = _item;
		
		fromCache = _fromCache;
		bitmap = _bitmap;
		index = _index;
	}
	
	
	@Override
	public void run() 
	{
		if( fromCache )
			item.showImage(item.flipBitmap(bitmap), index);
		else
			item.showImage(bitmap, index);
	}
}
