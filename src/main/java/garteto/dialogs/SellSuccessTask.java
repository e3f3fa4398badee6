/*
 * Applies a successful sale locally: it closes and hides the feed panel, clears the item's pending
 * state, drops the creature's info from the current item's parrot list and the user's bird count,
 * removes and despawns the creature, tells the item it was removed, and toggles the spawn area
 * selection. Nothing happens while GameStage.instance is null.
 */
package garteto.dialogs;

import garteto.stage.GameStage;
import garteto.items.ItemWorker;
import garteto.game.UserDataManager;

class SellSuccessTask implements Runnable
{
    final SellResponseHandler owner;
    
    private final ItemWorker item;
    
    SellSuccessTask(final SellResponseHandler owner, final ItemWorker item) {
        this.owner = owner;
        this.item = item;
    }
    
    @Override
    public void run() {
        // remove the sold creature from the stage and from the user's data
        if (GameStage.instance != null) {
            // Six owner hops reach the CreatureFeedPanel: response handler, sell task, confirm
            // listener, dialog task, touch listener, panel.
            this.owner.owner.owner.owner.owner.owner.close();
            this.owner.owner.owner.owner.owner.owner.setVisible(false);
            this.item.resetPending();
            UserDataManager.getInstance().findCurrentItem().parrots.remove(this.owner.owner.owner.owner.owner.owner.creature.getInfo());
            UserDataManager.getInstance().userInfo.removeBirdCount(this.owner.owner.owner.owner.owner.owner.creature.getInfo());
            GameStage.instance.removeAnimal(this.owner.owner.owner.owner.owner.owner.creature);
            this.owner.owner.owner.owner.owner.owner.creature.despawn();
            this.item.onItemRemoved(this.owner.owner.owner.owner.owner.owner.creature);
            this.owner.owner.owner.owner.owner.owner.creature.getSpawnArea().toggleSelected();
        }
    }
}
