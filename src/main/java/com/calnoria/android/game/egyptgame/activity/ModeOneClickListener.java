/*
 * Click handler that dismisses dialog id 1 through the ShopDialog it was built with.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;

class ModeOneClickListener implements View.OnClickListener {
	final ShopDialog activity;

	ModeOneClickListener(ShopDialog dialog) {
		activity = dialog;
	}

	public void onClick(View v) {
		activity.dismissDialog(1);
	}
}
