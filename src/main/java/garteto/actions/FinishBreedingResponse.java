/*
 * Handles the breeding speed-up reply. It shows the spent amount as reward feedback, notifies
 * stage listeners of event 27 under item_selected and cancels the scheduled breeding notification.
 * Errors are ignored. GameStage.instance must exist when a result arrives.
 */
package garteto.actions;

import org.json.JSONObject;

import garteto.stage.GameStage;
import garteto.util.NotificationScheduler;
import garteto.report.ReportCallback;
import garteto.game.RewardFeedback;

class FinishBreedingResponse
implements ReportCallback {
    final FinishBreedingConfirm owner;
    private final int minutes;

    FinishBreedingResponse(FinishBreedingConfirm finishbreedingconfirm, int i) {
        owner = finishbreedingconfirm;
        minutes = i;
    }

    @Override
    public void onError(String s, Exception exception) {
    }

    @Override
    public void onResult(JSONObject jSONObject) {
        RewardFeedback.getInstance().applyChangeCenteredWith(10, minutes, false);
        GameStage.instance.notifyListeners(27, null, "item_selected");
        NotificationScheduler.cancelBreed();
    }
}
