/*
 * Handles the server reply to a growing speed-up. A result shows a reward-feedback change of kind
 * 10 for the spent amount; errors are ignored.
 */
package garteto.actions;

import org.json.JSONObject;

import garteto.report.ReportCallback;
import garteto.game.RewardFeedback;

class CompleteGrowingResponse
implements ReportCallback {
    final CompleteGrowingConfirm owner;
    /**
     * Holds the scaled cost passed on from the confirm step.
     */
    private final int minutes;

    CompleteGrowingResponse(CompleteGrowingConfirm completegrowingconfirm, int i) {
        owner= completegrowingconfirm;
        minutes = i;
    }

    @Override
    public void onError(String s, Exception exception) {
    }

    @Override
    public void onResult(JSONObject jSONObject) {
        RewardFeedback.getInstance().applyChangeCenteredWith(10, minutes, false);
    }
}
