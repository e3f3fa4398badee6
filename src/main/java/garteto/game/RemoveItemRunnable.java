/*
 * Removes an item from the camera and from the current cage's list, then reports goal events using
 * counts taken before the removal.
 */
package garteto.game;

import garteto.config.Cage;
import garteto.items.ItemActor2;
import garteto.stage.GameStage;

class RemoveItemRunnable implements Runnable
{
    private final ItemActor2 item;
    final RemoveItemCallback callback;

    RemoveItemRunnable(RemoveItemCallback callback, ItemActor2 item)
    {
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void run()
    {
        // Without a stage, only the data removal and the goal events take place.
        if (GameStage.instance != null) {
            GameStage.instance.gameCamera.removePiece(item);
        }
        Cage house = this.callback.owner.findCurrentItem();

        // itemId must be numeric text, or parseInt throws before the data changes.
        int itemId = Integer.parseInt(this.item.data.itemId);
        // Counts are read before removal, so goals see the old values; e.g. with three items of
        // this id, event 2 gets 3.
        int oldCount = house.countItemsOfId(itemId);
        int oldTotal = house.getItemCount();
        int oldKindCount = house.countItemsOfKind(this.item.data.type);

        UserDataManager.getInstance().findCurrentItem().items.remove(this.item.data);

        GoalManager.getInstance().handleEvent(2, oldCount, itemId, house.worldIndex + 1, null);
        GoalManager.getInstance().handleEvent(8, oldTotal, house.worldIndex + 1, -1, null);

        GoalManager.getInstance().handleEvent(4, oldKindCount, house.worldIndex + 1, -1, null);

        GoalManager.getInstance().handleEvent(16, -1, Integer.valueOf(this.item.data.itemId).intValue(), this.item.data.upgradeLevel, Integer.valueOf(0));
    }
}
