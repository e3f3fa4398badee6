/*
 * Runnable that opens a new CoinSpendDialog on the game activity. It must run on the UI thread.
 */
package garteto.shuffle;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.dialogs.CoinSpendDialog;

class InfoDialogTask implements Runnable {
    final InfoClickListener outer;

    InfoDialogTask(InfoClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        new CoinSpendDialog(BirdGame.getInstance().activity).show();
    }
}
