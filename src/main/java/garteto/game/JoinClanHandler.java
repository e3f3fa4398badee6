/*
 * Reply handler for ClanManager.requestJoin that branches on the status string. On ok it adds the
 * returned member to the clan, makes that clan the user's with role "member", restarts clan state
 * and hides the wait dialog. "no_clan" and "full_clan" post toasts.
 */
package garteto.game;

import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.report.ReportCallback;
import garteto.config.Clan;
import garteto.config.ClanMember;

class JoinClanHandler implements ReportCallback {
    final ClanManager manager;
    private final Clan clan;

    JoinClanHandler(ClanManager clanManager, Clan clan) {
        this.manager = clanManager;
        this.clan = clan;
    }

    @Override
    public void onResult(JSONObject response) throws JSONException {
        // optString gives an empty string when status is absent, so no branch runs.
        if (response.optString("status").equals("ok")) {
            // The member is added before the clan is stored, so the stored clan already lists the
            // user.
            this.clan.addMember(new ClanMember(response.getJSONObject("clan_member")));
            UserDataManager.getInstance().userInfo.clan = this.clan;
            UserDataManager.getInstance().userInfo.role = "member";
            this.manager.resetClanState();
            BirdGame.getInstance().runOnUi(new ShowClanMenuTask(this));
        } else if (response.optString("status").equals("no_clan")) {
            BirdGame.getInstance().runOnUi(new ShowNoClanTask(this));
        } else if (response.optString("status").equals("full_clan")) {
            BirdGame.getInstance().runOnUi(new ShowFullClanTask(this));
        }
    }

    @Override
    public void onError(String reason, Exception e) {
    }
}
