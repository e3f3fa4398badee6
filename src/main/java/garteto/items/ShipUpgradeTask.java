/*
 * Sends the new ship state index to the server, using the ship's userItemId. It is posted through
 * runOnUi by ShipActor.upgrade.
 */
package garteto.items;

import garteto.report.CreatureApi;

class ShipUpgradeTask implements Runnable {

    final ShipActor owner;
    private final int newIndex;

    ShipUpgradeTask(ShipActor shipActor, int i) {

        this.owner = shipActor;
        this.newIndex = i;
    }

    @Override
    public void run() {
        CreatureApi.changeUserItemState(this.owner.shipData.userItemId, this.newIndex, new ShipUpgradeResponse(this));
    }
}
