package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.stage.GameStage;
import garteto.dialogs.CoinPurchaseDialog;

/**
 * Opens the coin purchase dialog and then clears the stage's flagC.
 */
class MenuDialogTask implements Runnable {
	final BoardManager owner;

	MenuDialogTask(BoardManager owner) {
		this.owner = owner;
	}

	public void run() {
		new CoinPurchaseDialog(BirdGame.getInstance().activity).show();
		GameStage.instance.flagC = false;
	}
}
