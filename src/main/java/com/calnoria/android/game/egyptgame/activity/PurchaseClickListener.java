/*
 * Click handler that dismisses dialog id 9 and then restarts the app through BirdGame.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;

import com.calnoria.android.game.egyptgame.BirdGame;

class PurchaseClickListener implements View.OnClickListener {
	final MainActivity activity;

	PurchaseClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void onClick(View v) {
		activity.dismissDialog(9);
		BirdGame.getInstance().restartApp();
	}
}
