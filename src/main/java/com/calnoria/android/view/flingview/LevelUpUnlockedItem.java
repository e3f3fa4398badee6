/*
 * Layout for an item unlocked on level up; it shows a thumbnail loaded from the app's assets.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

public class LevelUpUnlockedItem extends RelativeLayout {

	public LevelUpUnlockedItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LevelUpUnlockedItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LevelUpUnlockedItem(Context context) {
		super(context);
	}


	/**
	 * Reads gfx/levelup_thumbnails/<thumbId>.png from the assets; for example, thumbId "7" reads
	 * gfx/levelup_thumbnails/7.png.
	 */
	public void loadThumbnail(Context context, String thumbId) {
		ImageView iv = (ImageView)findViewById(2131624503);
		// The image is cleared first, so a missing asset leaves the view empty instead of showing
		// the previous thumbnail; the IOException is only printed.
		iv.setImageBitmap(null);
		AssetManager assetManager = context.getAssets();
		InputStream istr;
		Bitmap bitmap;
		try {
			istr = assetManager.open("gfx/levelup_thumbnails/"+thumbId+".png");
			bitmap = BitmapFactory.decodeStream(istr);
			iv.setImageBitmap(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
