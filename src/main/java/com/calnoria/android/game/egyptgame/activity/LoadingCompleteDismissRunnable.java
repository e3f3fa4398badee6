/*
 * Runnable queued by ExitYesListener that switches BirdGame to screen 2 and then stops the wave
 * and ambient music. That music is read from GameScreen.instance after the change, and the
 * runnable ends by dismissing the CreatureInfoDialog.
 */
package com.calnoria.android.game.egyptgame.activity;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.dialogs.CreatureInfoDialog;
import garteto.game.SoundManager;
import garteto.screen.GameScreen;

class LoadingCompleteDismissRunnable implements Runnable {
	final ExitYesListener parent;
	private final CreatureInfoDialog dialog;

	LoadingCompleteDismissRunnable(ExitYesListener exyl, CreatureInfoDialog cid) {
		parent = exyl;
		dialog = cid;
	}

	public void run() {
		BirdGame.getInstance().changeScreen(2);
		SoundManager.stopMusic(GameScreen.instance.musicWave);
		SoundManager.stopMusic(GameScreen.instance.musicAmbient);
		dialog.dismiss();
	}
}
