/*
 * Runnable that, when run, asks the BirdGame instance to show a server error for the code it was
 * given at construction.
 */
package garteto.report;

import com.calnoria.android.game.egyptgame.BirdGame;

class CodeRunnable implements Runnable {
    final ReportSession owner;
    private final int code;

    CodeRunnable( ReportSession owner, int code ) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        BirdGame.getInstance().showServerError(this.code);
    }
}
