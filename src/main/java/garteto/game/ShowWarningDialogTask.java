/*
 * Runnable that opens a new CoinShopDialog on the game activity each time it runs.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.dialogs.CoinShopDialog;

class ShowWarningDialogTask implements Runnable {
    @Override
    public void run() {
        new CoinShopDialog(BirdGame.getInstance().activity).show();
    }
}
