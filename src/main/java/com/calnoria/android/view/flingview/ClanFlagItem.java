/*
 * Clan flag row view that keeps a flag id, defaulting to "1", and loads a flag picture from the
 * app's bundled assets into its image view.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

import com.calnoria.egyptgame.R;

public class ClanFlagItem extends RelativeLayout
{

	private String flagId = "1";

	public String getFlagId()
	{
		return flagId;
	}

	public void setFlagId(String flagId)
	{
		this.flagId = flagId;
	}

	public ClanFlagItem(Context context)
	{
		super(context);
	}

	public ClanFlagItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ClanFlagItem(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void loadFlag(ClanFlagItem view, String imgUrl, Context ctx)
	{

		try
		{
			// The name maps to gfx/chat_symbols/flag-<imgUrl>.png inside the assets, so imgUrl "3"
			// opens flag-3.png.
			InputStream ims = ctx.getAssets().open("gfx/chat_symbols/flag-" + imgUrl + ".png");

			Bitmap bmp = BitmapFactory.decodeStream(ims);

			// The image view is looked up on the passed view, not on this one.
			ImageView icon_image = (ImageView) view.findViewById(R.id.imageview_clan_flag);
			icon_image.setImageBitmap(bmp);
		}
		catch (IOException ex)
		{

		}

	}
}
