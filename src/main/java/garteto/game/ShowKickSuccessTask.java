/*
 * Runnable posted when accessShowClanActionToast gets true. It shows a toast, then refills
 * GameStage's pending order with the user's current clan details, so pendingOrder must be non-null
 * when it runs.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.stage.GameStage;
import garteto.util.AppUtils;

class ShowKickSuccessTask implements Runnable {
    final ClanManager manager;

    ShowKickSuccessTask(ClanManager clanManager) {
        this.manager = clanManager;
    }

    @Override
    public void run() {
        AppUtils.showToastResId(BirdGame.getInstance().activity.getApplicationContext(), 2131100646, 1);
        GameStage.instance.pendingOrder.populateClanDetails(UserDataManager.getInstance().userInfo.clan);
    }
}
