/*
 * Listener for FriendsDialog's random-user requests. A result is passed to runOnUi as a
 * FriendsAddTask, which hides the progress itself before filling the search adapter.
 */
package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;

import org.json.JSONObject;

import garteto.report.ReportCallback;

/**
 * A failed request only hides the progress indicator.
 */
class FriendsLoadCallback implements ReportCallback {
    final FriendsDialog dialog;

    FriendsLoadCallback(FriendsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onError(String name, Exception e) {
        BirdGame.getInstance().activity.hideProgress();
    }

    @Override
    public void onResult(JSONObject result) {

        BirdGame.getInstance().runOnUi(new FriendsAddTask(this, result));
    }
}
