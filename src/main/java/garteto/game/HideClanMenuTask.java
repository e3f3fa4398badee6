/*
 * Runnable posted by ClanManager.requestLeave that shows the wait dialog until LeaveClanHandler's
 * reply hides it.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

class HideClanMenuTask implements Runnable {
    final ClanManager manager;

    HideClanMenuTask(ClanManager clanManager) {
        this.manager = clanManager;
    }

    @Override
    public void run() {
        BirdGame.getInstance().showWaitDialog();
    }
}
