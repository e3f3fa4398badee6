/*
 * Runnable posted by LeaveClanHandler that hides the wait dialog HideClanMenuTask showed when the
 * leave request was made.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

class RefreshClanMenuTask implements Runnable {
    final LeaveClanHandler handler;

    RefreshClanMenuTask(LeaveClanHandler leaveClanHandler) {
        this.handler = leaveClanHandler;
    }

    @Override
    public void run() {
        BirdGame.getInstance().hideWaitDialog();
    }
}
