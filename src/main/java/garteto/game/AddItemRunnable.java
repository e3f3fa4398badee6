/*
 * Runs after a successful item fetch: binds the fetched item to its ship actor slot, adds it to
 * the current user item list, then has the stage refresh its ship actor.
 */
package garteto.game;

import garteto.config.GameItem;
import garteto.items.ShipActor;
import garteto.stage.GameStage;

class AddItemRunnable implements Runnable {
    final ItemFetchListener parent;
    private final ShipActor slot;
    private final GameItem itemData;

    AddItemRunnable(ItemFetchListener parent , ShipActor slot, GameItem itemData) {
        this.parent = parent;
        this.slot = slot;
        this.itemData = itemData;
    }

    @Override
    public void run() {
        slot.shipData = itemData;
        UserDataManager.getInstance().findCurrentItem().items.add(itemData);
        GameStage.instance.refreshShipActor();
    }
}
