/*
 * Handles the status check that render() registers when no id is stored. A status of "0" sets done
 * so render() can log in; any other status opens the restore dialog with the full reply.
 */
package garteto.screen;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.report.ReportCallback;

import org.json.JSONException;
import org.json.JSONObject;

class StatusCallback implements ReportCallback {

    final LoadingScreen outer;

    StatusCallback(LoadingScreen outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(JSONObject result) throws JSONException {
        // getString throws JSONException when "status" is missing, and the exception passes to the
        // caller.
        boolean statusFlag = !result.getString("status").equals("0");
        if (!statusFlag) {
            outer.done = true;
        } else {
            BirdGame.getInstance().runOnUi(new RestoreDialogTask(this, result));
        }
    }

    @Override
    public void onError(String message, Exception exception) {
        BirdGame.getInstance().runOnUi(new ShowMessageRunnable(this, message));
    }
}
