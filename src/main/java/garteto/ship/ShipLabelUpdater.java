/*
 * Timer callback that, once the ship's trip is finished, writes the destination's foodGrowTime
 * through AppUtils.formatDuration into the open ConstructionPanel's info label.
 */
package garteto.ship;

import garteto.dialogs.ConstructionPanel;
import garteto.util.AppUtils;
import garteto.util.Timer;
import garteto.util.TimerCallback;

class ShipLabelUpdater implements TimerCallback
{
    final MiniShip ship;
    
    ShipLabelUpdater(final MiniShip ship) {
        this.ship = ship;
    }
    
    @Override
    public void onTimerEnd(final Timer timer) {
        // All three checks must hold; a foodGrowTime of 0 leaves the label unchanged.
        if (this.ship.finished && ConstructionPanel.instance != null && this.ship.destination.shipData.foodGrowTime != 0) {
            ConstructionPanel.instance.infoLabel.setText(AppUtils.formatDuration(this.ship.destination.shipData.foodGrowTime, true));
        }
    }
}
