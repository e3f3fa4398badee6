/*
 * Runnable that InventoryDialog queues when a goal is used; run passes the goal to RewardFeedback
 * with code 13 and false.
 */
package garteto.dialogs;

import garteto.config.Goal;
import garteto.game.RewardFeedback;

class ItemActionTask implements Runnable
{
    final InventoryDialog dialog;
    private final Goal item;
    
    ItemActionTask(final InventoryDialog dialog, final Goal item) {
        this.dialog = dialog;
        this.item = item;
    }
    
    @Override
    public void run() {
    	RewardFeedback.getInstance().applyChangeCenteredWith(13, this.item, false);
    }
}
