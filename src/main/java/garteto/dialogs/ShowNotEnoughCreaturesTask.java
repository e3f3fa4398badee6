/*
 * Opens the coin purchase dialog; the start listener runs it when the player lacks the coins for a
 * race.
 */
package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;

class ShowNotEnoughCreaturesTask implements Runnable {
  final StartButtonListener parent;
  public ShowNotEnoughCreaturesTask(StartButtonListener parent) {
    this.parent = parent;
  }
  public void run() {
    new CoinPurchaseDialog(BirdGame.getInstance().activity).show();
  }
}
