/*
 * Reply handler for ClanManager.requestLeave. Whatever the status, it removes the current user
 * from the local clan, which clears their clan and role. It then posts RefreshClanMenuTask to hide
 * the wait dialog.
 */
package garteto.game;

import org.json.JSONObject;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.report.ReportCallback;

class LeaveClanHandler implements ReportCallback {
    final ClanManager manager;

    LeaveClanHandler(ClanManager clanManager) {
        this.manager = clanManager;
    }

    @Override
    public void onResult(JSONObject response) {
        this.manager.removeMember(UserDataManager.getInstance().userInfo.uid);
        BirdGame.getInstance().runOnUi(new RefreshClanMenuTask(this));
    }

    @Override
    public void onError(String reason, Exception e) {
    }
}
