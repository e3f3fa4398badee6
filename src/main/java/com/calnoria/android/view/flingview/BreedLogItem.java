/*
 * Breeding-log row view that holds a parrot record and a child bird record and fills its image
 * views. loadImage fetches a file into a local cache directory and decodes it on the calling
 * thread, then hands the bitmap to BreedLogTask on the UI thread; showImage puts a bitmap into a
 * child ImageView chosen by id.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.AppUtils;
import garteto.config.Bird;
import garteto.config.ParrotInfo;
import garteto.loader.CageResourceLoader;

public class BreedLogItem extends RelativeLayout
{
	public BreedLogItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	private ParrotInfo breedLogData;

	public void setBreedLogData(ParrotInfo breedLogData)
	{
		this.breedLogData = breedLogData;
	}

	public ParrotInfo getBreedLogData()
	{
		return breedLogData;
	}

	private Bird childData;

	public void setChildData(Bird childData)
	{
		this.childData = childData;
	}

	public Bird getChildData()
	{
		return childData;
	}

	public void loadImage(String imgUrl, final int resId, final String path, final boolean isParent)
	{
		// The path prefix, name and extension are joined, so path "birds/" and name "7" give
		// "birds/7.png".
		imgUrl = path + imgUrl + ".png";

		try
		{
			File file1 = CageResourceLoader.downloadFileIfMissing(imgUrl, "/Android/data/com.calnoria.egyptgame" + "/.cache/.shopcache/" + AppUtils.getParentAndFileName(imgUrl), null);
			InputStream is = new FileInputStream(file1);
			final Bitmap bmp = BitmapFactory.decodeStream(is);
			// Only the view update is posted to the UI thread; isParent and resId pass through
			// unchanged to the task.
			BirdGame.getInstance().activity.runOnUiThread(new BreedLogTask(this, isParent, bmp, resId));
		}
		catch (Exception ex)
		{
			// On any failure the trace is printed and nothing is posted, so the view keeps its
			// current image.
			ex.printStackTrace();
		}
	}

	// Mirrors the bitmap horizontally.
	public Bitmap flipBitmap(android.graphics.Bitmap bmp)
	{

		Matrix mx = new Matrix();
		mx.postScale(-1f, 1f);

		android.graphics.Bitmap result = android.graphics.Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mx, true);
		return result;

	}

	public void showImage(Bitmap bmp, int resId)
	{

		ImageView icon_image = (ImageView) findViewById(resId);
		icon_image.setImageBitmap(bmp);

	}



}
