package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.stage.GameStage;
import garteto.dialogs.PurchaseDialog;

/**
 * Opens the purchase dialog and then clears the stage's flagC.
 */
class InfoDialogTask implements Runnable {
	final BoardManager owner;

	InfoDialogTask(BoardManager owner) {
		this.owner = owner;
	}

	public void run() {
		new PurchaseDialog(BirdGame.getInstance().activity).show();
		GameStage.instance.flagC = false;
	}
}
