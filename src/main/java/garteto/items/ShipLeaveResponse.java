package garteto.items;

import org.json.JSONObject;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.report.ReportCallback;
import garteto.config.ShipRoute;

/**
 * Passes the server's confirmation back to the game thread; on error the progress is hidden and
 * isClaiming reset, so the ship can be sent again.
 */
class ShipLeaveResponse implements ReportCallback {

    final ShipLeaveCallback owner;
    private final ShipRoute cargoItem;

    ShipLeaveResponse(ShipLeaveCallback shipLeaveCallback, ShipRoute shipRoute) {

        this.owner = shipLeaveCallback;
        this.cargoItem = shipRoute;
    }

    @Override
    public void onResult(JSONObject jsonObject) {
        BirdGame.getInstance().queueRunnable(new ShipLeaveTask(this, this.cargoItem));
    }

    @Override
    public void onError(String jobId, Exception ex) {
        BirdGame.getInstance().activity.hideProgress();
        this.owner.owner.isClaiming = false;
    }
}
