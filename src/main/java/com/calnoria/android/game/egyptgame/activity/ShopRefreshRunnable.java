/*
 * Runnable that shows the game's wait dialog, holding the shop dialog that created it.
 */
package com.calnoria.android.game.egyptgame.activity;

import com.calnoria.android.game.egyptgame.BirdGame;

class ShopRefreshRunnable implements Runnable
{
	final ShopDialog fragment;

	ShopRefreshRunnable(ShopDialog fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		BirdGame.getInstance().showWaitDialog();
	}
}
