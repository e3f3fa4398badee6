/*
 * Click handler that dismisses dialog id 17 and then restarts the app through BirdGame.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;

import com.calnoria.android.game.egyptgame.BirdGame;

class UpdateClickListener implements View.OnClickListener {
	final MainActivity activity;

	UpdateClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void onClick(View v) {
		activity.dismissDialog(17);
		BirdGame.getInstance().restartApp();
	}
}
