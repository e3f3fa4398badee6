/*
 * Runnable posted by JoinClanHandler after a successful join that hides the wait dialog opened by
 * ShowClanMenuRefreshTask.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

class ShowClanMenuTask implements Runnable {
    final JoinClanHandler handler;

    ShowClanMenuTask(JoinClanHandler joinClanHandler) {
        this.handler = joinClanHandler;
    }

    @Override
    public void run() {
        BirdGame.getInstance().hideWaitDialog();
    }
}
