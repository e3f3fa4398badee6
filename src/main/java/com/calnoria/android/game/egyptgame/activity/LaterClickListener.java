/*
 * Click handler that only dismisses the activity's dialog with id 9.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;

class LaterClickListener implements View.OnClickListener {
	final MainActivity activity;

	LaterClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void onClick(View v) {
		activity.dismissDialog(9);
	}
}
