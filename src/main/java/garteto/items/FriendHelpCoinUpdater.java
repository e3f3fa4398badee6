/*
 * Timer callback that adds the baseSpeed of each of the worker's creatures to its collected
 * amount, as long as friend helps exist and the amount is below the cap. ItemWorker creates it for
 * its own timer.
 */
package garteto.items;

import garteto.util.Timer;
import garteto.util.TimerCallback;
import garteto.creature.Creature;
import garteto.config.GameItem;
import garteto.game.UserDataManager;

class FriendHelpCoinUpdater implements TimerCallback
{
    final ItemWorker worker;
    
    FriendHelpCoinUpdater(final ItemWorker worker) {
        this.worker = worker;
    }
    
    @Override
    public void onTimerEnd(final Timer timer) {
        if (this.worker.items != null && UserDataManager.getInstance().userInfo.friendHelps.size() > 0) {
            if (this.worker.data.collectedAmount < this.worker.data.maxClaimAmount) {
                for (int i = 0; i < this.worker.items.size(); ++i) {
                    // Creatures that the current item reports as breeding are skipped and add
                    // nothing.
                    if (!UserDataManager.getInstance().findCurrentItem().hasBreeding(((Creature)this.worker.items.get(i)).getInfo().userParrotId)) {
                        final GameItem item = this.worker.data;
                        item.collectedAmount += ((Creature)this.worker.items.get(i)).baseSpeed;
                    }
                }
            }
            // One tick can overshoot the cap. For example, 98 collected with a cap of 100 and a
            // speed of 5 gives 103, which is clamped back to 100.
            if (this.worker.data.collectedAmount > this.worker.data.maxClaimAmount) {
                this.worker.data.collectedAmount = this.worker.data.maxClaimAmount;
            }
        }
    }
}
