/*
 * Completes the cage resource load. onResult sets loaded so render() finishes once the bar passes
 * 0.9, and onError posts a SyncErrorTask to the UI thread.
 */
package garteto.screen;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.report.ReportCallback;
import garteto.util.GameState;

import org.json.JSONObject;

class SyncCallback implements ReportCallback {

    final LoadingScreen outer;

    SyncCallback(LoadingScreen outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(JSONObject result) {
        outer.loaded = true;
        GameState.scaleMode = 1;
    }

    @Override
    public void onError(String message, Exception exception) {
        BirdGame.getInstance().runOnUi(new SyncErrorTask(this, message));
    }
}
