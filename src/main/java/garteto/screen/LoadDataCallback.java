/*
 * On success it loads the worlds from the response's "data" array into WorldManager and clears the
 * map-item init preference. It then sets the LoadingScreen flags gameFlag true and hasUser false;
 * errors are ignored.
 */
package garteto.screen;

import garteto.report.ReportCallback;
import garteto.game.GamePreferences;
import garteto.game.WorldManager;

import org.json.JSONException;
import org.json.JSONObject;

class LoadDataCallback implements ReportCallback {
    final LoadingScreen outer;
    
    LoadDataCallback(final LoadingScreen outer) {
        this.outer = outer;
    }
    
    @Override
    public void onError(final String s, final Exception ex) {
    }
    
    @Override
    public void onResult(final JSONObject jsonObject) throws JSONException {
        // This runs first, so a response without "data" throws here and leaves the preference and
        // both flags unchanged.
        WorldManager.getInstance().loadWorlds(jsonObject.getJSONArray("data"));
        GamePreferences.getInstance().clearMapItemInit();
        this.outer.gameFlag = true;
        this.outer.hasUser = false;
    }
}
