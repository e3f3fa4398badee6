/*
 * Stores per-creature counts from a server response in the user's birdCounts map, keyed by
 * creature_id, then sets GameStage's static musicMuted flag. Errors are ignored and leave the
 * counts as they were.
 */
package garteto.screen;

import garteto.stage.GameStage;
import garteto.report.ReportCallback;
import garteto.game.UserDataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CreatureCountsCallback implements ReportCallback {
    final GameScreen outer;
    
    CreatureCountsCallback(final GameScreen outer) {
        this.outer = outer;
    }
    
    @Override
    public void onError(final String s, final Exception ex) {
    }
    
    @Override
    public void onResult(final JSONObject jsonObject) throws JSONException {
        final JSONArray jsonArray = jsonObject.getJSONArray("creature_counts");
        for (int i = 0; i < jsonArray.length(); ++i) {
            final JSONObject jsonObject2 = (JSONObject)jsonArray.get(i);
            // An entry without "count" stores 0. A missing "creature_id" throws JSONException,
            // which ends the loop with earlier entries already stored.
            UserDataManager.getInstance().userInfo.birdCounts.put(jsonObject2.getInt("creature_id"), jsonObject2.optInt("count", 0));
        }
        // Set only after every entry is stored, so a parse failure skips it.
        GameStage.musicMuted = true;
    }
}
