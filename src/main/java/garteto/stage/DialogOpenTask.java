package garteto.stage;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.dialogs.CoinShopDialog;

/**
 * Runnable that creates and shows a new CoinShopDialog on the game's activity each time it runs.
 */
class DialogOpenTask implements Runnable {
  final ShopMenuListener owner;

  DialogOpenTask(final ShopMenuListener shopMenuListener) {
    this.owner = shopMenuListener;
  }
 
  @Override
  public void run() {
    new CoinShopDialog(BirdGame.getInstance().activity).show();	
  }
}
