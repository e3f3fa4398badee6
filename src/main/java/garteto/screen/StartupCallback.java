/*
 * Handles the reply to the login request that render() sends. It records whether the user is
 * eligible and then clears requestBusy so render() can continue. Errors are shown in a message
 * dialog on the UI thread.
 */
package garteto.screen;

import com.calnoria.android.SocialinApplication;
import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.game.UserDataManager;
import garteto.report.ReportCallback;
import garteto.util.GameState;

import org.json.JSONObject;

class StartupCallback implements ReportCallback {

    final LoadingScreen outer;

    StartupCallback(LoadingScreen outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(JSONObject result) {
        // If userInfo or its socialInfo is null, hasResult stays false and the later branches of
        // render() wait.
        if (UserDataManager.getInstance().userInfo != null) {
            if (UserDataManager.getInstance().userInfo.socialInfo != null) {
                // eligibility depends on the social info status and timestamp
                outer.eligible = (UserDataManager.getInstance().userInfo.socialInfo.status == 1 &&
                        UserDataManager.getInstance().userInfo.socialInfo.timestamp > SocialinApplication.referenceTime);
                outer.hasResult = true;
            }
        }
        GameState.scaleMode = 1;
        // Cleared on every successful reply, even one without social info.
        outer.requestBusy = false;
    }

    @Override
    public void onError(String message, Exception exception) {
        BirdGame.getInstance().runOnUi(new StartupErrorTask(this, message));
    }
}
