/*
 * UI task that hides the wait dialog once BuyBirdCallback has queued an embedded bird.
 */
package com.calnoria.android.game.egyptgame.activity;

import com.calnoria.android.game.egyptgame.BirdGame;

class ShopOpenRunnable implements Runnable {
	final BuyBirdCallback parent;

	ShopOpenRunnable(BuyBirdCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		BirdGame.getInstance().hideWaitDialog();
	}
}
