/*
 * Its BoardManager is held but not read; run uses only the game activity and the stage singleton.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.stage.GameStage;
import garteto.dialogs.PurchaseDialog;

/**
 * Not enough stones: opens the stone pack dialog (the one PromptHelper opens for a stone
 * shortage) and then clears the stage's flagC.
 */
class ShowNoStonesDialog implements Runnable {
	final BoardManager owner;

	ShowNoStonesDialog(BoardManager owner) {
		this.owner = owner;
	}

	public void run() {
		new PurchaseDialog(BirdGame.getInstance().activity).show();
		// Cleared right after show returns, which is before the dialog is dismissed.
		GameStage.instance.flagC = false;
	}
}
