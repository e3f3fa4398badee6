/*
 * An AsyncTask that loads one shop image. Its first parameter is the image URL; the file is
 * fetched into the shop cache if missing, decoded in the background, then shown in the item's
 * image view on the UI thread.
 */
package com.calnoria.android.view.flingview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.SoftReference;

import garteto.loader.CageResourceLoader;
import garteto.util.AppUtils;

class ShopImageLoader extends AsyncTask 
{
	/**
	 * Must be set before execute, because both the fallback decode and setBitmap read it.
	 */
	FlingerItem item;
	
	@Override
	protected void onPostExecute( Object result ) 
	{
		setBitmap( ( Bitmap )result );
	}
	
	@Override
	protected void onProgressUpdate(Object... values) 
	{
		onProgressValues( ( Integer[] )values );
	}
	
	@Override
	protected Object doInBackground( Object... params ) 
	{	
		return loadBitmap( ( String[] )params );
	}
	
	protected Bitmap loadBitmap( String... uri ) 
	{
		String cachedFileFullPath = "/Android/data/com.calnoria.egyptgame/.cache/.shopcache/" + AppUtils.getParentAndFileName( uri[0] );
		Bitmap bmp;
		
		try
		{
			File imgFile = CageResourceLoader.downloadFileIfMissing( uri[0], cachedFileFullPath, null );
			bmp = BitmapFactory.decodeStream(new FileInputStream(imgFile));
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			
			// A failure falls back to the bundled no_image drawable.
			bmp = BitmapFactory.decodeResource(item.getResources(), R.drawable.no_image);
		}
		
		return( bmp );
	}
	
	protected void onProgressValues( Integer... values )
	{
		
	}
	
	
	/**
	 * Besides showing the bitmap, this marks the item loaded, keeps a soft reference to the bitmap
	 * and clears the pending flag that ImageLoadHandler checks before it loads.
	 */
	protected void setBitmap( Bitmap bmp )
	{
		ImageView iv = ( ImageView )item.findViewById(R.id.flingItemImageView);
		
		iv.setImageBitmap( bmp );
		
		item.bitmapLoaded = true;
		item.bitmapRef = new SoftReference<Bitmap>( bmp );
		item.bitmapPending = false; 	
	}
}
