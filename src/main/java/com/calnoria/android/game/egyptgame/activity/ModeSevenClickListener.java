/*
 * Click handler that dismisses dialog id 7 through the ShopDialog it was built with.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;

class ModeSevenClickListener implements View.OnClickListener {
	final ShopDialog activity;

	ModeSevenClickListener(ShopDialog dialog) {
		activity = dialog;
	}

	public void onClick(View v) {
		activity.dismissDialog(7);
	}
}
