/*
 * Click handler that dismisses dialog id 7 through its ShopDialog and then asks BirdGame to show
 * its wait dialog.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;

import com.calnoria.android.game.egyptgame.BirdGame;

class ModeSevenPurchaseClickListener implements View.OnClickListener {
	final ShopDialog activity;

	ModeSevenPurchaseClickListener(ShopDialog dialog) {
		activity = dialog;
	}

	public void onClick(View v) {
		activity.dismissDialog(7);
		BirdGame.getInstance().showWaitDialog();
	}
}
