/*
 * Runnable wrapper around MainActivity.showProgress with a fixed message, so that the call can be
 * posted to a thread's queue.
 */
package com.calnoria.android.game.egyptgame.activity;

class MainActivityCallRunnable implements Runnable {
	final MainActivity activity;
	private final String message;

	MainActivityCallRunnable(MainActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		activity.showProgress(message);
	}
}
