/*
 * Report callback for a paid build speed-up: a successful answer rewrites the item's data so the
 * build counts as done, and a failed one is only logged.
 */
package garteto.game;

import org.json.JSONObject;

import com.socialin.android.Logger;
import garteto.items.ItemActor2;
import garteto.report.ReportCallback;

/**
 * On success, completes the item build at once and shows the spent amount as feedback with code
 * 10.
 */
class BuildingSpeedUpCallback implements ReportCallback
{
    /**
     * The amount spent, used only in the feedback.
     */
    private final int amount;
    private final ItemActor2 item;
    final UserDataManager owner;

    BuildingSpeedUpCallback(UserDataManager owner, ItemActor2 doorItem, int amount)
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
        // pendingValue is filled up to pendingCount; the response body itself is not read.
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
