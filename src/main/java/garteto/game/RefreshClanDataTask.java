/*
 * Runnable posted by ClanManager.resetClanState. When GameStage has a pending order, it resets
 * that order's clan state with the data of its clanItem.
 */
package garteto.game;

import garteto.stage.GameStage;

class RefreshClanDataTask implements Runnable {
    final ClanManager manager;

    RefreshClanDataTask(ClanManager clanManager) {
        this.manager = clanManager;
    }

    @Override
    public void run() {

        if (GameStage.instance.pendingOrder != null) {
            GameStage.instance.pendingOrder.resetClanState(GameStage.instance.pendingOrder.clanItem.getClanData());
        }

    }
}
