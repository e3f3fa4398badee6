/*
 * Callback for the growing speed-up popup. On success it zeroes the item's grow time, restores the
 * default menu buttons and reports the speed-up with the stored scaled cost. Done and failure do
 * nothing.
 */
package garteto.actions;

import garteto.report.CreatureApi;
import garteto.game.ClanCallback;

class CompleteGrowingConfirm implements ClanCallback {

    final CompleteGrowingListener owner;
    private final int minutes;
    
    @Override
    public void onDone() {
    }

    @Override
    public void onSuccess() {
        owner.owner.currentItem.data.foodGrowTime = 0;
        owner.owner.showDefaultMenu();
        CreatureApi.foodHarvestSpeedUp(owner.owner.currentItem.data.userItemId, minutes, new CompleteGrowingResponse(this, minutes));
    }

    @Override
    public void onFailure() {
    }

    CompleteGrowingConfirm(CompleteGrowingListener completegrowinglistener, int i) {
        owner=completegrowinglistener;
        minutes=i;
    }
}
