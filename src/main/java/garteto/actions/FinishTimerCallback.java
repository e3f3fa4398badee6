/*
 * Result handler for the speed-up prompt opened by FinishTimerListener, working on the current
 * item rather than the building. On success it zeroes stateChangeTime and sets pendingValue to
 * pendingCount. It then calls speedUpBuildingItem, broadcasts event 25 with "item_selected" and
 * shows the full item menu again.
 */
package garteto.actions;

import garteto.game.ClanCallback;
import garteto.game.UserDataManager;
import garteto.stage.GameStage;

class FinishTimerCallback implements ClanCallback
{
    final FinishTimerListener parent;
    /**
     * The scaled value that FinishTimerListener computed, passed to speedUpBuildingItem.
     */
    private final int seconds;
    
    FinishTimerCallback(final FinishTimerListener parent, final int seconds) {
        this.parent = parent;
        this.seconds = seconds;
    }
    
    @Override
    public void onSuccess() {
        this.parent.owner.currentItem.data.stateChangeTime = 0;
        this.parent.owner.currentItem.data.pendingValue = this.parent.owner.currentItem.data.pendingCount;
        UserDataManager.getInstance().speedUpBuildingItem(this.parent.owner.currentItem.data.userItemId, this.seconds);
        GameStage.instance.notifyListeners(25, this.parent.owner.currentItem.data, "item_selected");
        // The menu is redrawn only after the item data and the user data have been updated.
        this.parent.owner.showFullItemMenu(this.parent.owner.currentItem);
    }
    
    @Override
    public void onFailure() {
    }
    
    @Override
    public void onDone() {
    }
}
