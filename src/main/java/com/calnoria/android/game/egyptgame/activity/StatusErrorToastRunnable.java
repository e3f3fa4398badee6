/*
 * UI-thread toast with the connection-error text on the main activity, reached through
 * StatusRunnable and its StatusCallback parent.
 */
package com.calnoria.android.game.egyptgame.activity;

import com.calnoria.android.game.egyptgame.R;
import garteto.util.AppUtils;

class StatusErrorToastRunnable implements Runnable {
	final StatusRunnable parent;

	StatusErrorToastRunnable(StatusRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		AppUtils.showToast(parent.parent.activity, parent.parent.activity
				.getString(R.string.actor_connection_error), 0);
	}
}
