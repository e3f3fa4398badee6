/*
 * Runnable that dismisses the activity's dialog with the id given at construction, logging any
 * exception from the dismissal, such as an id with no shown dialog, instead of letting it escape.
 */
package com.calnoria.android.game.egyptgame.activity;

class DismissDelayedRunnable implements Runnable {
	final MainActivity activity;
	private final int dialogId;

	DismissDelayedRunnable(MainActivity mainActivity, int id) {
		activity = mainActivity;
		dialogId = id;
	}

	public void run() {
		try {
			activity.dismissDialog(dialogId);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
