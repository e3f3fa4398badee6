/*
 * RelativeLayout that carries one GiftRecord2 next to its child views, so code holding the view
 * can read the record back through getGiftData.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import garteto.config.GiftRecord2;

public class GiftItem extends RelativeLayout {
	
	/**
	 * Null until setGiftData is called.
	 */
	private GiftRecord2 giftData;
	private Context context;

	public GiftItem(Context context, AttributeSet arg1) {
		super(context,arg1);
		this.context = context;
	}
	public GiftItem(Context context) {
		super(context);
		this.context = context;
	}
	public GiftRecord2 getGiftData() {
		return giftData;
	}
	public void setGiftData(GiftRecord2 giftData) {
		this.giftData = giftData;
	}
	
}
