/*
 * Elixir row view that keeps an IntRange and derives an image URL from it.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import garteto.config.IntRange;

public class ElixirItem extends RelativeLayout
{
	/**
	 * Null until setElixirData is called; the URL is rebuilt on each call.
	 */
	private IntRange elixirData;
	private boolean blocked = false;
	private String imgUrl;
	private Bitmap imgBmp;

	private Context context;

	public IntRange getElixirData()
	{
		return elixirData;
	}
	
	public Bitmap getImgBmp() {
		return imgBmp;
	}
	
	public void setElixirData(IntRange elixirData)
	{
		this.elixirData = elixirData;

		// Only the range's minValue picks the image: minValue 2 gives .../elixir/2.png whatever
		// the maximum is.
		imgUrl = "http://static.assets.example/game/resources/elixir/" + elixirData.minValue + ".png";

	}

	public ElixirItem(Context context)
	{
		super(context);
		this.context = context;
	}

	public ElixirItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}

	public ElixirItem(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}


}
