/*
 * Runnable that shows a short toast with the product_not_found_purchased string, using the
 * activity's application context.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.widget.Toast;

import com.calnoria.android.game.egyptgame.R;
import garteto.util.AppUtils;

class ResultDelayedRunnable implements Runnable {
	final MainActivity activity;

	ResultDelayedRunnable(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void run() {
		AppUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.product_not_found_purchased),
				Toast.LENGTH_SHORT);
	}
}
