/*
 * Decodes item images on the controller's background looper. Each message carries a FlingerItem
 * whose image id is used as a URL: the file is downloaded into the shop cache if missing, decoded,
 * and posted to the UI thread through ItemBitmapUpdater.
 */
package com.calnoria.android.view.flingview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;

import garteto.loader.CageResourceLoader;
import garteto.util.AppUtils;
import garteto.util.GameConstants;
import garteto.util.GameState;

class ImageLoadHandler extends Handler
{
	final FlingerController owner;
	
    ImageLoadHandler( FlingerController _owner, Looper looper )
    {
        super( looper );
        owner = _owner;
    }

    @Override
    public void handleMessage(Message msg)
    {
        final FlingerItem item = (FlingerItem) msg.obj;

        // Items that are already loaded or still loading are skipped, so several messages for one
        // item cause only one load; items with no data or no image id are skipped too.
        if (!item.bitmapPending && !item.bitmapLoaded)
        {
            String url = null;
            
            if( item.getData() != null )
            		url = item.getData().getImageId();

            if (url != null)
            {
                // Marked pending before the slow download, so later messages for the same item are
                // ignored.
                item.bitmapPending = true;
                String cachedFileFullPath = "/Android/data/com.calnoria.egyptgame/.cache/.shopcache/" + AppUtils.getParentAndFileName( url );
                Bitmap bmp;
                
                try 
                {
				    File imgFile = CageResourceLoader.downloadFileIfMissing( url, cachedFileFullPath, null );
					
					// On the smallest listed screen width, a bounds-only pass reads the image size
					// so the full decode can subsample toward 80x80; a new stream is needed for
					// the second pass.
					if( GameState.screenSize[0] == GameConstants.screenSizes[0][0] )
					{
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeStream(new FileInputStream(imgFile), null, options);
						options.inSampleSize = AppUtils.calculateInSampleSize( options, 80, 80 );
					    options.inJustDecodeBounds = false;
					    
					    bmp = BitmapFactory.decodeStream(new FileInputStream(imgFile), null, options);
					}
					else
					{
						 bmp = BitmapFactory.decodeStream(new FileInputStream(imgFile));
					}
				} 
                catch( Exception ex ) 
                {
                	// Any download or decode failure falls back to the bundled no_image drawable,
                	// so the item still gets a bitmap.
                	ex.printStackTrace();
                	
                	bmp = BitmapFactory.decodeResource(owner.activity.getResources(), R.drawable.no_image);
				}

                owner.activity.runOnUiThread( new ItemBitmapUpdater( this, item, bmp ) );
            }
        }
    }
}
