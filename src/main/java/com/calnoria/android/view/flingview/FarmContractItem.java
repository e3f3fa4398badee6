/*
 * Farm contract row view. Setting a FoodProduct derives an image URL from its id, loadContract
 * queues a ContractImageLoader for this view on the game instance, and showImage displays a bitmap
 * and keeps it for getImgBmp.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.egyptgame.R;
import garteto.config.FoodProduct;

public class FarmContractItem extends RelativeLayout
{
	private FoodProduct farmContractData;

	public FarmContractItem(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public FarmContractItem(Context context)
	{
		super(context);
	}

	public FarmContractItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public FoodProduct getFarmContractData()
	{
		return farmContractData;
	}
	
	
	

	public void setFarmContractData(FoodProduct farmContractData)
	{
		this.farmContractData = farmContractData;

		// Contract id 4 gives .../contracts/4.png; a null product throws here.
		contractUrl = "http://static.assets.example/game/resources/contracts/" + farmContractData.id + ".png";
	}

	/**
	 * Package-private, so other classes in this package, such as ContractImageLoader, can read it
	 * directly.
	 */
	String contractUrl;

	private Bitmap imgBmp;
	
	
	public Bitmap getImgBmp() {
		return imgBmp;
	}

	
	
	public void loadContract()
	{
		BirdGame.getInstance().queueRunnable(new ContractImageLoader(this));
	}

	public void showImage(Bitmap bmp)
	{
		ImageView icon_image = (ImageView) findViewById(R.id.imageview_farm_contract);
		icon_image.setImageBitmap(bmp);
		this.imgBmp = bmp;
	}
}
