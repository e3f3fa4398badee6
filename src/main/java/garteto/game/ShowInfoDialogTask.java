/*
 * Runnable that opens a new CoinPackDialog on the game activity each time it runs.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.dialogs.CoinPackDialog;

class ShowInfoDialogTask implements Runnable {
    @Override
    public void run() {
        new CoinPackDialog(BirdGame.getInstance().activity).show();
    }
}
