/*
 * Handles the hatch speed-up reply. It shows the feather cost as reward feedback and cancels the
 * scheduled kindergarten notification; errors are ignored.
 */
package garteto.actions;

import org.json.JSONObject;

import garteto.report.ReportCallback;
import garteto.game.RewardFeedback;
import garteto.util.NotificationScheduler;

class InfantSpeedupResponse
implements ReportCallback {
    final InfantSpeedupConfirm owner;
    private final int featherCost;

    InfantSpeedupResponse(InfantSpeedupConfirm infantspeedupconfirm, int i) {
        owner = infantspeedupconfirm;
        featherCost = i;
    }

    @Override
    public void onError(String s, Exception exception) {
    }

    @Override
    public void onResult(JSONObject jSONObject) {
        RewardFeedback.getInstance().applyChangeCenteredWith(10, featherCost, false);
        NotificationScheduler.cancelKindergarten();
    }
}
