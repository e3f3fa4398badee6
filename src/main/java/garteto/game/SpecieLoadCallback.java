/*
 * Bridges the species report request to the UI thread: a result is wrapped in SpecieLoadTask and
 * run there, while errors are dropped with no retry.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.report.ReportCallback;

import org.json.JSONObject;

class SpecieLoadCallback implements ReportCallback {
    final SpecieManager owner;

    SpecieLoadCallback(SpecieManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(JSONObject jObject) {
        BirdGame.getInstance().runOnUi(new SpecieLoadTask(this, jObject));
    }

    @Override
    public void onError(String address, Exception exception) {
    }
}
