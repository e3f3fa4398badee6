/*
 * Runnable posted by JoinClanHandler on a "full_clan" status that shows a toast whose text
 * AppUtils.getStringRes loads from a fixed resource id.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.util.AppUtils;

class ShowFullClanTask implements Runnable {
    final JoinClanHandler handler;

    ShowFullClanTask(JoinClanHandler joinClanHandler) {
        this.handler = joinClanHandler;
    }

    @Override
    public void run() {
        AppUtils.showToast(BirdGame.getInstance().activity, AppUtils.getStringRes(2131100655), 1);
    }
}
