/*
 * Runnable that, when run, hides the dialog held in SettingsDialog.current by setting its visible
 * state to false.
 */
package com.calnoria.android.game.egyptgame.activity;

import garteto.dialogs.SettingsDialog;

class DialogRunnable implements Runnable {
	final MainActivity activity;

	DialogRunnable(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void run() {
		SettingsDialog.current.setVisibleState(false);
	}
}
