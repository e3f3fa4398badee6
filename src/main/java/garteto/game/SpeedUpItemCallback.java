package garteto.game;

import org.json.JSONObject;

import com.socialin.android.Logger;
import garteto.items.ItemActor;
import garteto.report.ReportCallback;

/**
 * Same as BuildingSpeedUpCallback, but for an ItemActor. It completes the build and shows the amount
 * with code 10.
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
        // A zero state-change time and the last frame group together mark the build as
        // finished; the claim timer restarts.
        this.item.data.stateChangeTime = 0;
        this.item.data.pendingValue = this.item.data.pendingCount;
        this.item.data.claimTime = this.item.data.claimPeriod;

        RewardFeedback.getInstance().applyChangeCenteredWith(10, Integer.valueOf(this.amount), false);
    }

    @Override
    public void onError(String response, Exception e)
    {
        // On error the build timers are left unchanged.
        Logger.debug("item build speedUp response: " + response + " e: " + e);
    }
}
