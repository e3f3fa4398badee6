package garteto.game;

import org.json.JSONObject;

import com.socialin.android.Logger;
import garteto.items.ItemActor;
import garteto.report.ReportCallback;

/**
 * Same as SpeedUpCallback, but for an ItemActor. It completes the build and shows the amount with
 * code 10.
 */
class SpeedUpItemCallback implements ReportCallback
{
    private final int amount;
    private final ItemActor item;
    final UserDataManager owner;

    SpeedUpItemCallback(UserDataManager owner, ItemActor doorItem, int amount)
    {
        this.owner = owner;
        this.item = doorItem;
        this.amount = amount;
    }

    @Override
    public void onResult(JSONObject response)
    {
        // Zero remaining time and end time set to plannedEndTime together mark the build as
        // finished.
        this.item.data.remainingTime = 0;
        this.item.data.endTime = this.item.data.plannedEndTime;
        this.item.data.currentTime = this.item.data.baseTime;

        RewardFeedback.getInstance().applyChangeCenteredWith(10, Integer.valueOf(this.amount), false);
    }

    @Override
    public void onError(String response, Exception e)
    {
        // On error the build timers are left unchanged.
        Logger.debug("item build speedUp response: " + response + " e: " + e);
    }
}
