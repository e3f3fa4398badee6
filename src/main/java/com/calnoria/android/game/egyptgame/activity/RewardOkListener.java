/*
 * Click handler that dismisses dialog id 24 and shows a Loading... progress on BirdGame's
 * activity. It then queues a LoadCompleteRunnable, which stops the music and switches to screen 2.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;

import com.calnoria.android.game.egyptgame.BirdGame;

class RewardOkListener implements View.OnClickListener {
	final MainActivity activity;

	RewardOkListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void onClick(View v) {
		activity.dismissDialog(24);
		BirdGame.getInstance().activity.showProgress("Loading...");
		BirdGame.getInstance().queueRunnable(new LoadCompleteRunnable(this));
	}
}
