/*
 * Runnable posted by ClanManager.requestJoin that shows the wait dialog before the join request;
 * ShowClanMenuTask hides it on success.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

class ShowClanMenuRefreshTask implements Runnable {
    final ClanManager manager;

    ShowClanMenuRefreshTask(ClanManager clanManager) {
        this.manager = clanManager;
    }

    @Override
    public void run() {
        BirdGame.getInstance().showWaitDialog();
    }
}
