/*
 * Layout for one sticker. It loads its image from a path with one folder per pack, read either
 * from the app's assets or from the game's expansion file.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.activity.MainActivity;
import com.socialin.android.Logger;

import java.io.IOException;
import java.io.InputStream;

public class StickerItem extends RelativeLayout {
	

	/**
	 * Used as the image file name; it defaults to "0".
	 */
	private String smileId = "0";
	/**
	 * Kept for callers; loadSmileImage takes its folder from its argument, not from this field.
	 */
	private String packId = "1";
	
	public StickerItem(Context context) {
		super(context);
	}

	public StickerItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickerItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public String getPackId() {
		return packId;
	}

	public void setPackId( String _packId ) {
		this.packId = _packId;
	}

	public String getSmileId() {
		return smileId;
	}

	public void setSmileId(String smileId) {
		this.smileId = smileId;
	}


	/**
	 * The int argument names the folder and the smileId field names the file, so argument 3 with
	 * field "7" reads gfx/smiles/3/7.png.
	 */
	public void loadSmileImage( Context context , int smileId ) {
		
		ImageView iv = (ImageView)findViewById(2131624656);
		
		// The image is cleared first, so a failed or skipped load leaves the view empty.
		iv.setImageBitmap(null);
		
		AssetManager assetManager = context.getAssets();
		InputStream istr;
		Bitmap bitmap;
		
		// Assets are used in debug mode or whenever gameMode is not "2". Otherwise the same path
		// is read from BirdGame.expansionFile, and if that is null nothing is loaded.
		if( Logger.debugMode || !MainActivity.gameMode.equals("2") ){
		try {
			istr = assetManager.open("gfx/smiles/"+String.valueOf( smileId ) + "/"+ this.smileId + ".png");
			bitmap = BitmapFactory.decodeStream(istr);
			iv.setImageBitmap(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		}
		else{
			try 
			{
				if( BirdGame.expansionFile != null )
				{
					istr = BirdGame.expansionFile.getInputStream("gfx/smiles/"+String.valueOf( smileId ) + "/"+ this.smileId + ".png");
					bitmap = BitmapFactory.decodeStream(istr);
					iv.setImageBitmap(bitmap);
				}
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			
		}
	}

	
	
	
}
