/*
 * Runnable posted by ClanManager when a clan action finishes with joined true; it shows a toast
 * from the same resource id that ShowKickSuccessTask uses.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.util.AppUtils;

class ShowJoinSuccessToastTask implements Runnable {
    final ClanManager manager;

    ShowJoinSuccessToastTask(ClanManager clanManager) {
        this.manager = clanManager;
    }

    @Override
    public void run() {
        AppUtils.showToastResId(BirdGame.getInstance().activity.getApplicationContext(), 2131100646, 1);
    }
}
