/*
 * Runnable that opens a new PurchaseDialog on the game activity each time it runs.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.dialogs.PurchaseDialog;

class ShowAlertDialogTask implements Runnable {
    @Override
    public void run() {
        new PurchaseDialog(BirdGame.getInstance().activity).show();
    }
}
