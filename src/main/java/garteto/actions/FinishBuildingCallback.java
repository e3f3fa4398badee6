/*
 * Result handler for the speed-up prompt opened by FinishBuildingListener. On success it sets the
 * building's stateChangeTime to 0 and copies pendingCount into pendingValue. It then records the
 * speed-up with UserDataManager, broadcasts event 25 with "item_selected" and shows the structure
 * menu again. onFailure and onDone do nothing.
 */
package garteto.actions;

import garteto.stage.GameStage;
import garteto.game.ClanCallback;
import garteto.game.UserDataManager;

class FinishBuildingCallback implements ClanCallback
{
    final FinishBuildingListener parent;
    /**
     * The scaled value that FinishBuildingListener computed, passed unchanged to speedUpItemBuild.
     */
    private final int seconds;
    
    FinishBuildingCallback(final FinishBuildingListener parent, final int seconds) {
        this.parent = parent;
        this.seconds = seconds;
    }
    
    @Override
    public void onSuccess() {
        this.parent.owner.currentBuilding.shipData.stateChangeTime = 0;
        this.parent.owner.currentBuilding.shipData.pendingValue = this.parent.owner.currentBuilding.shipData.pendingCount;
        UserDataManager.getInstance().speedUpItemBuild(this.parent.owner.currentBuilding.shipData.userItemId, this.seconds);
        GameStage.instance.notifyListeners(25, this.parent.owner.currentBuilding.shipData, "item_selected");
        // The menu is shown again last, after the building data has been updated.
        this.parent.owner.showStructureMenu(this.parent.owner.currentBuilding);
    }
    
    @Override
    public void onFailure() {
    }
    
    @Override
    public void onDone() {
    }
}
