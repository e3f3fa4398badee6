/*
 * Runnable posted through ClanManager.accessShowClanActionToast(false), the path CreateClanHandler
 * takes; it shows a toast from the same resource id as ShowLeaveToastTask.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.util.AppUtils;

class ShowKickFailureTask implements Runnable {
    final ClanManager manager;

    ShowKickFailureTask(ClanManager clanManager) {
        this.manager = clanManager;
    }

    @Override
    public void run() {
        AppUtils.showToastResId(BirdGame.getInstance().activity.getApplicationContext(), 2131100645, 1);
    }
}
