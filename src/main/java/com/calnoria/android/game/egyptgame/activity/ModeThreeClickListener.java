/*
 * Click handler that dismisses dialog id 3 through the ShopDialog it was built with.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;

class ModeThreeClickListener implements View.OnClickListener {
	final ShopDialog activity;

	ModeThreeClickListener(ShopDialog dialog) {
		activity = dialog;
	}

	public void onClick(View v) {
		activity.dismissDialog(3);
	}
}
