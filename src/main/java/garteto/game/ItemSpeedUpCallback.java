/*
 * Applies a successful reply to a ship speed-up started by UserDataManager.speedUpItemBuild. The
 * ship's grow time is zeroed, the ship is shown as finished, and reward feedback is displayed for
 * the spent amount. Errors are only logged.
 */
package garteto.game;

import com.socialin.android.Logger;

import org.json.JSONObject;

import garteto.items.ShipActor;
import garteto.report.ReportCallback;

class ItemSpeedUpCallback implements ReportCallback
{
    final UserDataManager manager;
    private final ShipActor ship;
    private final int amount;
    
    ItemSpeedUpCallback(final UserDataManager manager, final ShipActor ship, final int amount) {
        this.manager = manager;
        this.ship = ship;
        this.amount = amount;
    }
    
    @Override
    public void onResult(final JSONObject jsonObject) {
        // The reply body is not read; success alone zeroes the remaining grow time and completes
        // the trip locally.
        this.ship.shipData.foodGrowTime = 0;
        // Showing the last frame group and restarting the claim timer presents the trip as
        // finished.
        this.ship.shipData.pendingValue = this.ship.shipData.pendingCount;
        this.ship.shipData.claimTime = this.ship.shipData.claimPeriod;
        RewardFeedback.getInstance().applyChangeCenteredWith(10, Integer.valueOf(this.amount), false);
    }
    
    @Override
    public void onError(final String s, final Exception ex) {
        Logger.debug("item build speedUp response: " + s + " e: " + ex);
    }
}
