/*
 * Click handler that dismisses dialog id 6 and then finishes the activity.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;

class ReconnectClickListener implements View.OnClickListener {
	final MainActivity activity;

	ReconnectClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void onClick(View v) {
		activity.dismissDialog(6);
		activity.finish();
	}
}
