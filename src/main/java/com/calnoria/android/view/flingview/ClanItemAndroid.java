/*
 * Clan list row view that carries a Clan record and shows the clan's symbol, decoded from a
 * bundled asset, in its image view.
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
import garteto.config.Clan;

public class ClanItemAndroid extends RelativeLayout
{
	private Clan clanData;
	
	
	public Clan getClanData() {
		return clanData;
	}
	
	public void setClanData(Clan clanData) {
		this.clanData = clanData;
	}
	
	public ClanItemAndroid(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public ClanItemAndroid(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ClanItemAndroid(Context context)
	{
		super(context);
	}
	
	public void loadSymbol(ClanItemAndroid view, String imgUrl, Context ctx)
	{

		try
		{
			// Unlike the flag row, there is no "flag-" prefix, so imgUrl "5" opens
			// gfx/chat_symbols/5.png.
			InputStream ims = ctx.getAssets().open("gfx/chat_symbols/" + imgUrl + ".png");

			Bitmap bmp = BitmapFactory.decodeStream(ims);

			// The symbol view is found on the passed view; if the asset can't be opened, the
			// IOException is swallowed and the image is left as it was.
			ImageView icon_image = (ImageView) view.findViewById(R.id.imageview_symbol);
			icon_image.setImageBitmap(bmp);
		}
		catch (IOException ex)
		{

		}

	}
}
