/*
 * Gets a contract's image from the local cache, downloading it if it is missing, and decodes it
 * away from the UI thread. It then posts the result to a ContractImageUpdater on the game
 * activity's UI thread.
 */
package com.calnoria.android.view.flingview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.loader.CageResourceLoader;
import garteto.util.AppUtils;
import garteto.util.GameConstants;
import garteto.util.GameState;

class ContractImageLoader implements Runnable 
{
	final FarmContractItem contract;
  	
	ContractImageLoader( FarmContractItem _contract )
	{
		contract = _contract;
	}
	
	@Override
	public void run() 
	{
		try
		{
			String cachedFileFullPath = "/Android/data/com.calnoria.egyptgame/.cache/" + AppUtils.getParentAndFileName( contract.contractUrl );
			File imgFile = CageResourceLoader.downloadFileIfMissing( contract.contractUrl, cachedFileFullPath, null );
			Bitmap bitmap;
			
			// On the smallest listed screen width the image is decoded in two passes. The first
			// pass uses inJustDecodeBounds and only reads the image size, so a sample size aiming
			// at 40x40 can be chosen before any pixels are allocated.
			if( GameState.screenSize[0] == GameConstants.screenSizes[0][0]  )
			{
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(new FileInputStream(imgFile), null, options);
				
				options.inSampleSize = AppUtils.calculateInSampleSize(options, 40, 40);
				options.inJustDecodeBounds = false;
				// A new stream is opened because the bounds pass has already consumed the first
				// one.
				bitmap = BitmapFactory.decodeStream(new FileInputStream(imgFile), null, options);
			}
			else
			{
				bitmap = BitmapFactory.decodeStream( new FileInputStream( imgFile ) );
			}
			
			BirdGame.getInstance().activity.runOnUiThread(new ContractImageUpdater(this, bitmap));
		} 
		catch (Exception e) 
		{
			// A download or decode failure is only printed and no update is posted, so the
			// contract keeps whatever image it already had.
			e.printStackTrace();
		}
	}
}
