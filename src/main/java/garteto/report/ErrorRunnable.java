/*
 * Runnable that, when run, opens the BirdGame message dialog with the arguments 1 and null.
 */
package garteto.report;

import com.calnoria.android.game.egyptgame.BirdGame;

class ErrorRunnable implements Runnable {
    final ReportSession owner;

    ErrorRunnable( ReportSession owner ) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BirdGame.getInstance().showMessageDialog(1, null);
    }
}
