/*
 * Callback that, once a request succeeds, clears both the LoadingScreen's socialId and the saved
 * sync cage data to empty strings; errors are ignored.
 */
package garteto.screen;

import garteto.report.ReportCallback;
import garteto.game.GamePreferences;

import org.json.JSONObject;

class ClearSessionCallback implements ReportCallback {
    final LoadingScreen outer;
    
    ClearSessionCallback(final LoadingScreen outer) {
        this.outer = outer;
    }
    
    @Override
    public void onError(final String s, final Exception ex) {
    }
    
    @Override
    public void onResult(final JSONObject jsonObject) {
        this.outer.socialId = "";
        GamePreferences.getInstance().setSyncCageData("");
    }
}
