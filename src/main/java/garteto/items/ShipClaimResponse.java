/*
 * Success callback for the speed-up request. The level field holds the gem price from
 * ShipClaimCallback, which is passed to RewardFeedback, and errors are ignored.
 */
package garteto.items;

import org.json.JSONObject;

import garteto.report.ReportCallback;
import garteto.game.RewardFeedback;

class ShipClaimResponse implements ReportCallback {

    final ShipClaimCallback owner;
    private final int level;

    ShipClaimResponse(ShipClaimCallback shipClaimCallback, int level) {


        this.owner = shipClaimCallback;
        this.level = level;
    }

    @Override
    public void onResult(JSONObject jsonObject) {

        RewardFeedback.getInstance().applyChangeCenteredWith(10, Integer.valueOf(this.level), false);
    }

    @Override
    public void onError(String jobId, Exception ex) {

    }
}
