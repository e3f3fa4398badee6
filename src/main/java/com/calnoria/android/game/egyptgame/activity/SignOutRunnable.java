/*
 * Runnable that shows a short toast with the sign_out_error string, taking its context from
 * BirdGame's activity rather than from the activity it holds.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.widget.Toast;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.util.AppUtils;

class SignOutRunnable implements Runnable {
	final MainActivity activity;

	SignOutRunnable(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void run() {
		AppUtils.showToastResId(BirdGame.getInstance().activity.getApplicationContext(), R.string.sign_out_error,
				Toast.LENGTH_SHORT);
	}
}
