/*
 * Runnable queued by RewardOkListener that stops the GameScreen wave music and then switches
 * BirdGame to screen 2. It reads GameScreen.instance, which must be set when it runs.
 */
package com.calnoria.android.game.egyptgame.activity;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.screen.GameScreen;
import garteto.game.SoundManager;

class LoadCompleteRunnable implements Runnable {
	final RewardOkListener parent;

	LoadCompleteRunnable(RewardOkListener listener) {
		parent = listener;
	}

	public void run() {
		SoundManager.stopMusic(GameScreen.instance.musicWave);
		BirdGame.getInstance().changeScreen(2);
	}
}
