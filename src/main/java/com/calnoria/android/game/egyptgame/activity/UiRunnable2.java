/*
 * Runnable that reports a network change to BirdGame, passing true on every run.
 */
package com.calnoria.android.game.egyptgame.activity;

import com.calnoria.android.game.egyptgame.BirdGame;

class UiRunnable2 implements Runnable {
	final MainActivity activity;

	UiRunnable2(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void run() {
		BirdGame.getInstance().onNetworkChanged(true);
	}
}
