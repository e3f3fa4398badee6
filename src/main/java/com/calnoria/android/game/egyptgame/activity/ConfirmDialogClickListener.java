/*
 * Confirm button of dialog 20. It restores the default HUD menu and shows the wait dialog, then
 * saves the current actor's info through ParrotManager before dismissing the dialog.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.stage.GameStage;
import garteto.game.ParrotManager;
import garteto.game.UserDataManager;

class ConfirmDialogClickListener implements View.OnClickListener {
	final MainActivity activity;

	ConfirmDialogClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GameStage.instance.hudController.showDefaultMenu();
		BirdGame.getInstance().showWaitDialog();
		ParrotManager.getInstance().saveCreature(
				UserDataManager.getInstance().getCurrentActor().getInfo());
		this.activity.dismissDialog(20);
	}
}
