/*
 * On a successful response it clears the saved sync cage data to an empty string, and errors leave
 * it in place. Unlike ClearSessionCallback, it does not change a socialId.
 */
package garteto.screen;

import garteto.report.ReportCallback;
import garteto.game.GamePreferences;

import org.json.JSONObject;

class ResetSessionCallback implements ReportCallback {
    final GameScreen outer;
    
    ResetSessionCallback(final GameScreen outer) {
        this.outer = outer;
    }
    
    @Override
    public void onError(final String s, final Exception ex) {
    }
    
    @Override
    public void onResult(final JSONObject jsonObject) {
        GamePreferences.getInstance().setSyncCageData("");
    }
}
