package garteto.items;

import garteto.g.AnimationEvent;
import garteto.g.ShipAnimationCallback;
import garteto.dialogs.ConstructionPanel;

/**
 * Shows the cargo bubble once the "arriving" animation finishes, only if the ship is really back:
 * state 2, or state 1 with zero time left.
 */
class ShipAnimationListener implements ShipAnimationCallback {

    final ShipActor owner;

    ShipAnimationListener(ShipActor ship) {

        this.owner = ship;
    }

    @Override
    public void onAnimationStart(int track) {
    }

    @Override
    public void onAnimationEvent(int track, AnimationEvent event) {
    }

    @Override
    public void onAnimationComplete(int track) {
        // Checks the animation name because "arriving" and "leaving" each queue an idle loop on
        // the same track.
        if (this.owner.shipSkeleton.animState.getTrack(track).getAnimation().getName().equals("arriving") && (this.owner.shipData.foodItemState == 2 || (this.owner.shipData.foodItemState == 1 && this.owner.shipData.foodGrowTime == 0))) {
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
    public void onAnimationTrack(int trackEntry, int loopCount) {
    }
}
