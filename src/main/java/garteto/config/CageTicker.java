/*
 * Advances a cage's timers by one second each time its repeating timer fires. For each regular
 * item it first runs down stateChangeTime and recomputes pendingValue. Once stateChangeTime
 * reaches zero, it instead runs down claimTime for claimed items and foodGrowTime for food and
 * ship items in food state 1. It then lowers the age of every creature sorted on the current game
 * stage. Every count stops at zero, because each one is decremented only while it is positive.
 */
package garteto.config;

import garteto.stage.GameStage;
import garteto.util.Timer;
import garteto.util.TimerCallback;
import garteto.creature.Creature;

class CageTicker implements TimerCallback
{
    final Cage cage;
    
    CageTicker(final Cage cage) {
        this.cage = cage;
    }
    
    @Override
    public void onTimerEnd(final Timer timer) {
        for (int i = 0; i < this.cage.items.size(); ++i) {
            if (((GameItem)this.cage.items.get(i)).stateChangeTime > 0) {
                // Counts down, then sets pendingValue to the elapsed seconds divided by speed, cut
                // to an int. Example: period 100, time 40 after the decrement and speed 2 give 30.
                --((GameItem)this.cage.items.get(i)).stateChangeTime;
                ((GameItem)this.cage.items.get(i)).pendingValue = (int)((((GameItem)this.cage.items.get(i)).stateChangePeriod - ((GameItem)this.cage.items.get(i)).stateChangeTime) / ((GameItem)this.cage.items.get(i)).speed);
            }
            else {
                if (((GameItem)this.cage.items.get(i)).stateChangeClaimed && ((GameItem)this.cage.items.get(i)).claimTime > 0) {
                    --((GameItem)this.cage.items.get(i)).claimTime;
                }
                if (((GameItem)this.cage.items.get(i)).type.equals(GameItem.CATEGORY_FOOD)) {
                    if (((GameItem)this.cage.items.get(i)).foodItemState == 1 && ((GameItem)this.cage.items.get(i)).foodGrowTime > 0) {
                        --((GameItem)this.cage.items.get(i)).foodGrowTime;
                    }
                }
                else if (((GameItem)this.cage.items.get(i)).type.equals(GameItem.CATEGORY_SHIP) && ((GameItem)this.cage.items.get(i)).foodItemState == 1 && ((GameItem)this.cage.items.get(i)).foodGrowTime > 0) {
                    --((GameItem)this.cage.items.get(i)).foodGrowTime;
                }
            }
        }
        // The stage or its listener can be absent; creature ages are then left alone.
        if (GameStage.instance != null && GameStage.instance.getListener() != null) {
            for (int j = 0; j < GameStage.instance.getListener().getSortedItems().size(); ++j) {
                if (((Creature)GameStage.instance.getListener().getSortedItems().get(j)).getInfo().age > 0) {
                    --((Creature)GameStage.instance.getListener().getSortedItems().get(j)).getInfo().age;
                }
            }
        }
    }
}
