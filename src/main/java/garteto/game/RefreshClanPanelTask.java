/*
 * Runnable posted by ClanManager.refreshClanView that resets the clan buttons of GameStage's
 * pending order and does nothing when there is none.
 */
package garteto.game;

import garteto.stage.GameStage;

class RefreshClanPanelTask implements Runnable {
    final ClanManager manager;

    RefreshClanPanelTask(ClanManager clanManager) {
        this.manager = clanManager;
    }

    @Override
    public void run() {

        if (GameStage.instance.pendingOrder != null) {
            GameStage.instance.pendingOrder.resetClanButtons();
        }

    }
}
