/*
 * Runs on the UI thread after CageMenuListener fires and opens a CoinPurchaseDialog on BirdGame's
 * activity, creating a new one on each run.
 */
package garteto.stage;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.dialogs.CoinPurchaseDialog;

class ShowCageMenuTask implements Runnable {
    final CageMenuListener outer;
    
    ShowCageMenuTask(final CageMenuListener outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        new CoinPurchaseDialog(BirdGame.getInstance().activity).show();
    }
}
