/*
 * Runs when a building speed-up is confirmed. It marks the current unit finished by zeroing its
 * state change time and copying its pending count into pending value. It then has UserDataManager
 * apply the speed-up at the scaled cost, notifies listeners of event 25 and rebuilds the unit
 * menu.
 */
package garteto.actions;

import garteto.stage.GameStage;
import garteto.game.ClanCallback;
import garteto.game.UserDataManager;

class FinishBuildingConfirm implements ClanCallback {
    final FinishBuildingListener2 owner;
    private final int minutes;
    
    
    @Override
    public void onDone() {
    }


    @Override
    public void onSuccess() {
        final ActionMenu actionMenu=owner.owner;
        final ActionMenu actionMenu2=owner.owner;
        final ActionMenu actionMenu3=owner.owner;
        
        actionMenu.currentUnit.data.stateChangeTime = 0;
        actionMenu2.currentUnit.data.pendingValue = actionMenu3.currentUnit.data.pendingCount;
        // The unit data is changed before listeners are notified and the menu is rebuilt, so both
        // already see the finished state.
        UserDataManager.getInstance().speedUpUnit(owner.owner.currentUnit.data.userItemId, minutes);
    	GameStage.instance.notifyListeners(25, owner.owner.currentUnit.data, "item_selected");
        owner.owner.showUnitMenu(owner.owner.currentUnit);
    }

    @Override
    public void onFailure() {
    }

    FinishBuildingConfirm(FinishBuildingListener2 finishbuildinglistener, int i) {
        owner=finishbuildinglistener;
        minutes=i;
    }
}
