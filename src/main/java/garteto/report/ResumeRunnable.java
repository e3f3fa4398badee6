/*
 * Runnable that, when run, calls onNetworkChanged with true on the BirdGame instance.
 */
package garteto.report;

import com.calnoria.android.game.egyptgame.BirdGame;

class ResumeRunnable implements Runnable {
    final ReportSession owner;

    ResumeRunnable( ReportSession owner ) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BirdGame.getInstance().onNetworkChanged(true);
    }
}
