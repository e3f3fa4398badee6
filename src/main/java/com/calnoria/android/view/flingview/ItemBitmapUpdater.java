/*
 * Runs on the UI thread to give a FlingerItem the bitmap that ImageLoadHandler decoded, then
 * redraws the item.
 */
package com.calnoria.android.view.flingview;

import android.graphics.Bitmap;

class ItemBitmapUpdater implements Runnable
{
	final ImageLoadHandler owner;
	
	private final FlingerItem item;
	private final Bitmap bitmap;
	
	ItemBitmapUpdater( ImageLoadHandler _owner, FlingerItem _item, Bitmap _bitmap )
	{
		owner = _owner;
		
		item = _item;
		bitmap = _bitmap;
	}
	
	@Override
	public void run()
	{
		item.showBitmap(bitmap);
		item.invalidate();
	}
}
