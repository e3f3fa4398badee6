/*
 * Shop dialog button handler that dismisses dialog 4 through the shop dialog.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;

class ShopClickListener implements View.OnClickListener
{
	final ShopDialog fragment;

	ShopClickListener(ShopDialog fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.dismissDialog(4);
	}
}
