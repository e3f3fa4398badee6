/*
 * Click handler that dismisses dialog id 5 through the ShopDialog it was built with.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;

class ModeFiveClickListener implements View.OnClickListener {
	final ShopDialog activity;

	ModeFiveClickListener(ShopDialog dialog) {
		activity = dialog;
	}

	public void onClick(View v) {
		activity.dismissDialog(5);
	}
}
