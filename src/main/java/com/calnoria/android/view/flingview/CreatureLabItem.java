/*
 * Creature list row view that keeps an Animal, a blocked flag, a flip flag, the creature's image
 * URL and the last bitmap shown. setCreature derives the URL from the creature's parrot id, and
 * showImage fills the creature image view and remembers the bitmap so getImgBmp can return it.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calnoria.egyptgame.R;
import garteto.creature.Animal;

public class CreatureLabItem extends RelativeLayout
{

	public CreatureLabItem(Context context)
	{
		super(context);
		this.context = context;
	}

	public CreatureLabItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;

	}
	public CreatureLabItem(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	private Animal creature;
	private boolean blockedFlag = false;
	private String imgUrl;
	private Bitmap imgBmp;
	private boolean flip = false;
	public boolean getBlockedFlag()
	{
		return blockedFlag;
	}
	public void setBlockedFlag(boolean blockedFlag)
	{
		this.blockedFlag = blockedFlag;
	}
	private Context context;

	public Animal getCreature()
	{
		return creature;
	}
	
	public Bitmap getImgBmp() {
		return imgBmp;
	}
	
	public void setCreature(Animal creature)
	{
		this.creature = creature;

		// The URL ends in the parrot id plus .png, so parrotId 12 gives .../birds/12.png; a null
		// creature or info throws here.
		imgUrl = "http://static.assets.example/game/birds/" + creature.getInfo().parrotId + ".png";

	}

	
// Mirrors the bitmap horizontally.
public Bitmap flipBitmap(android.graphics.Bitmap bmp)
{

	Matrix mx = new Matrix();
	mx.postScale(-1f, 1f);

	android.graphics.Bitmap result = android.graphics.Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mx, true);
	return result;
	
	
}
	
	public void showImage(Bitmap bmp)
	{
	
		ImageView icon_image = (ImageView) findViewById(R.id.iv_creature_img);
		icon_image.setImageBitmap(bmp);
		// getImgBmp returns this field, so it is null until showImage runs.
		this.imgBmp = bmp;

	}
	
	public String getImgUrl() {
		return imgUrl;
	}




	public boolean getFlip() {
		
		return flip;
	}
	
	
	/**
	 * Only stores the flag; nothing in this class applies it to the image.
	 */
	public void setFlip(boolean b) {
		flip = b;
	}
	
	
}
