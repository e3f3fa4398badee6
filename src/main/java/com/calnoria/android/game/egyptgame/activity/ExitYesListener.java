/*
 * Click handler that shows a Loading... progress on BirdGame's activity. It then queues a
 * LoadingCompleteDismissRunnable, which switches the screen, stops the game music and dismisses
 * this CreatureInfoDialog.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.dialogs.CreatureInfoDialog;

class ExitYesListener implements View.OnClickListener {
	final MainActivity activity;
	private final CreatureInfoDialog dialog;

	ExitYesListener(MainActivity mainActivity, CreatureInfoDialog creatureInfoDialog) {
		activity = mainActivity;
		dialog = creatureInfoDialog;
	}

	public void onClick(View v) {
		BirdGame.getInstance().activity.showProgress("Loading...");
		BirdGame.getInstance().queueRunnable(new LoadingCompleteDismissRunnable(this, dialog));
	}
}
