/*
 * Dialog key listener that opens the exit dialog when back is pressed. It always returns false, so
 * the key event is never consumed.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class MainKeyListener implements android.content.DialogInterface.OnKeyListener {
	final MainActivity activity;

	MainKeyListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.showExitDialog();
		}
		return false;
	}
}
