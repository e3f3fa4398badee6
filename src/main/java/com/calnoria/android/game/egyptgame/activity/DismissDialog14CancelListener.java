/*
 * Cancel listener that dismisses dialog 14, so cancelling it ends the same way as pressing its
 * button.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.content.DialogInterface;

class DismissDialog14CancelListener implements DialogInterface.OnCancelListener {
	final MainActivity activity;

	DismissDialog14CancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.activity.dismissDialog(14);
	}
}
