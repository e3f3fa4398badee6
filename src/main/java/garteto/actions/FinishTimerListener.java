/*
 * On touch, opens PromptHelper's speed-up popup for the menu's current item. It passes the item's
 * stateChangeTime and that time scaled by AppUtils.getScaledValue, plus a FinishTimerCallback.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.util.AppUtils;
import garteto.game.PromptHelper;

class FinishTimerListener extends InputListener
{
    final ActionMenu owner;
    
    FinishTimerListener(final ActionMenu owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
        final int stateChangeTime = this.owner.currentItem.data.stateChangeTime;
        // The scaled int is computed once and passed both to the popup and to the callback.
        final int scaledValue = AppUtils.getScaledValue((float)this.owner.currentItem.data.stateChangeTime);
        PromptHelper.showSpeedUpPopup(stateChangeTime, "This building will finish in ", 1, scaledValue, true, new FinishTimerCallback(this, scaledValue));
        return false;
    }
}
