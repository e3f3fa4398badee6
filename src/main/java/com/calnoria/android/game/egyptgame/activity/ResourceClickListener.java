/*
 * Click handler that only dismisses the activity's dialog with id 22.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;

class ResourceClickListener implements View.OnClickListener {
	final MainActivity activity;

	ResourceClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void onClick(View v) {
		activity.dismissDialog(22);
	}
}
