/*
 * Exit button of dialog 5: it dismisses the dialog first, then finishes the main activity.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;

class ExitDialogClickListener implements View.OnClickListener {
	final MainActivity activity;

	ExitDialogClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog(5);
		activity.finish();
	}
}
