/*
 * Click handler for dialog 18 that returns the HUD to its default menu and dismisses the dialog.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;

import garteto.stage.GameStage;

class ResetClickListener implements View.OnClickListener {
	final MainActivity activity;

	ResetClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GameStage.instance.hudController.showDefaultMenu();
		this.activity.dismissDialog(18);
	}
}
