/*
 * Reply handler for ClanManager.fetchClans. It replaces the shared clans list with Clan objects
 * parsed from the "clans" array, then posts ClanListDeliverTask with Activity.runOnUiThread to
 * hand the list to the listener. Errors are ignored, so the listener hears nothing.
 */
package garteto.game;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.report.ReportCallback;
import garteto.dialogs.ResultListener;
import garteto.config.Clan;

class ClanListLoadHandler implements ReportCallback {
    final ClanManager manager;
    private final ResultListener listener;

    ClanListLoadHandler(ClanManager clanManager, ResultListener resultListener) {
        this.manager = clanManager;
        this.listener = resultListener;
    }

    @Override
    public void onResult(JSONObject response) throws JSONException {
        // The list is cleared first; if parsing throws partway, the list keeps only the clans read
        // so far and no delivery is posted.
        this.manager.clans.clear();
        JSONArray array = response.getJSONArray("clans");
        for (int i = 0; i < array.length(); i++) {
            this.manager.clans.add(new Clan(array.getJSONObject(i)));
        }
        BirdGame.getInstance().activity.runOnUiThread(new ClanListDeliverTask(this, this.listener));
    }

    @Override
    public void onError(String reason, Exception e) {
    }
}
