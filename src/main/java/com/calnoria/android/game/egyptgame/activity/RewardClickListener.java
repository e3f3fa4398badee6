/*
 * Click handler that only dismisses the activity's dialog with id 21.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;

class RewardClickListener implements View.OnClickListener {
	final MainActivity activity;

	RewardClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void onClick(View v) {
		activity.dismissDialog(21);
	}
}
