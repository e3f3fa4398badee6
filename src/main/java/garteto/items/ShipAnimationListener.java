/*
 * Listens to the ship skeleton's animation track. Only the end of the "arriving" animation does
 * anything; the other callbacks are empty.
 */
package garteto.items;

import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.Event;
import garteto.skeleton.TrackListener;
import garteto.dialogs.ConstructionPanel;

class ShipAnimationListener extends TrackListener {

    final ShipActor owner;

    ShipAnimationListener(ShipActor ship) {

        this.owner = ship;
    }

    @Override
    public void onStart(int track) {
    }

    @Override
    public void onEvent(int track, Event event) {
    }

    @Override
    public void end(TrackEntry entry) {
        // Shows the cargo only if the voyage has really ended, either in state 2 or in state 1
        // with no time left. The arriving animation starts 14 units before the end, so it can
        // finish before the timer does.
        if (entry.getAnimation().getName().equals("arriving") && (this.owner.shipData.foodItemState == 2 || (this.owner.shipData.foodItemState == 1 && this.owner.shipData.foodGrowTime == 0))) {
            this.owner.showCargoIcon();
            if (this.owner.shipSettings != null) {
                this.owner.shipSettings.showIcon();
                if (ConstructionPanel.instance != null && this.owner.shipSettings.blocked) {
                    ConstructionPanel.instance.refreshInfo();
                }
            }
            this.owner.refreshSelection();
        }
    }

    @Override
    public void onTrack(int trackEntry, int loopCount) {
    }
}
