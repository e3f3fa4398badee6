/*
 * On touch, opens PromptHelper's speed-up popup for the current building. It passes the building's
 * remaining stateChangeTime and that time scaled by AppUtils.getScaledValue, plus a
 * FinishBuildingCallback that applies the speed-up.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.util.AppUtils;
import garteto.game.PromptHelper;

class FinishBuildingListener extends InputListener
{
    final ActionMenu owner;
    
    FinishBuildingListener(final ActionMenu owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
        final int stateChangeTime = this.owner.currentBuilding.shipData.stateChangeTime;
        // The same int goes to the popup and into the callback, so the popup and speedUpItemBuild
        // receive the same number.
        final int scaledValue = AppUtils.getScaledValue((float)this.owner.currentBuilding.shipData.stateChangeTime);
        PromptHelper.showSpeedUpPopup(stateChangeTime, "This building will finish in ", 1, scaledValue, true, new FinishBuildingCallback(this, scaledValue));
        return false;
    }
}
