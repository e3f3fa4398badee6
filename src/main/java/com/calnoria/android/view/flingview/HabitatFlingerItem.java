/*
 * RelativeLayout, built only from XML through its two constructors, that holds one Bird record:
 * setCreatureData stores it and getCreatureData returns it.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import garteto.config.Bird;

public class HabitatFlingerItem extends RelativeLayout {
	
	/**
	 * Null until setCreatureData is called.
	 */
	private Bird creatureData;

	public HabitatFlingerItem(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public HabitatFlingerItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Bird getCreatureData() {
		return creatureData;
	}

	public void setCreatureData(Bird creatureData) {
		this.creatureData = creatureData;
	}

	
	
}
