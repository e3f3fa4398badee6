/*
 * Dismisses dialog 20 after returning the HUD to its default menu. It matches the confirm listener
 * except that it saves no actor.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;

import garteto.stage.GameStage;

class DismissDialog20ClickListener implements View.OnClickListener {
	final MainActivity activity;

	DismissDialog20ClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GameStage.instance.hudController.showDefaultMenu();

		this.activity.dismissDialog(20);
	}
}
