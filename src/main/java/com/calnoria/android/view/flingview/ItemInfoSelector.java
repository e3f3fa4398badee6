/*
 * RelativeLayout that holds one Parrot record through its getter and setter. loadInfo starts a
 * CreatureImageLoader that receives this view and the two given strings.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import garteto.config.Parrot;

public class ItemInfoSelector extends RelativeLayout {
	
	Parrot specieInfoData;

	private CreatureImageLoader infoTask;

	public Parrot getSpecieInfoData() {
		return specieInfoData;
	}

	public void setSpecieInfoData(Parrot specieInfoData) {
		this.specieInfoData = specieInfoData;
	}

	public ItemInfoSelector(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ItemInfoSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ItemInfoSelector(Context context) {
		super(context);
	}
	
	/**
	 * Each call builds and executes a new loader. The field keeps only the latest one; earlier
	 * loaders are not cancelled here.
	 */
	public void loadInfo(String text, String info) {
		infoTask = new CreatureImageLoader(this,text,info);
		infoTask.execute();
	}

	
}
