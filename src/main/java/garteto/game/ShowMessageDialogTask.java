/*
 * Runnable that opens a new CoinPurchaseDialog on the game activity each time it runs.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.dialogs.CoinPurchaseDialog;

class ShowMessageDialogTask implements Runnable {
    @Override
    public void run() {
        new CoinPurchaseDialog(BirdGame.getInstance().activity).show();
    }
}
