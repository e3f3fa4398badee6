package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.stage.GameStage;
import garteto.dialogs.CoinShopDialog;

/**
 * Opens the coin shop dialog and then clears the stage's flagC.
 */
class ShopDialogTask implements Runnable {
	final BoardManager owner;

	ShopDialogTask(BoardManager owner) {
		this.owner = owner;
	}

	public void run() {
		new CoinShopDialog(BirdGame.getInstance().activity).show();
		GameStage.instance.flagC = false;
	}
}
