/*
 * Holds the creature data for one world-unlock entry and builds its image URL from the creature's
 * parrot id.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import garteto.config.Bird;
import garteto.config.Creature;

/**
 * this class is used for creature image item in world dialog for unlocking it
 */

public class WorldUnlockCreatureItem extends RelativeLayout {
	
	private Bird creatureData;
	private Creature shopBirdData;
	private String imgUrl;
	private Bitmap imgBmp;

	public WorldUnlockCreatureItem(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);

	}

	public WorldUnlockCreatureItem(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public WorldUnlockCreatureItem(Context context) {
		super(context);
	}

	public Bird getCreatureData() {
		return creatureData;
	}

	/**
	 * A non-null Bird sets imgUrl to a fixed address followed by its parrotId and ".png". A null
	 * Bird clears the data but keeps the earlier URL.
	 */
	public void setCreatureData(Bird creatureData) {
		
		this.creatureData = creatureData;
		
		if(creatureData != null){
			this.imgUrl = "http://static.game-assets.example/birds/" + creatureData.parrotId + ".png";
		}
	}
	
	/**
	 * Does the same as setCreatureData for a Creature; whichever setter last ran with non-null
	 * data decides imgUrl.
	 */
	public void setBirdData( Creature bird ){
		shopBirdData = bird;
		
		if( shopBirdData != null ){
			this.imgUrl = "http://static.game-assets.example/birds/" + bird.getParrotId() + ".png";
		}
		
		
	}

	public Bitmap getImgBmp() {
		return imgBmp;
	}

	/**
	 * @return the shopBirdData
	 */
	public Creature getShopBirdData() {
		return shopBirdData;
	}

	/**
	 * @param shopBirdData the shopBirdData to set
	 */
	public void setShopBirdData(Creature shopBirdData) {
		// Unlike setBirdData, this setter leaves imgUrl unchanged.
		this.shopBirdData = shopBirdData;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	
}
