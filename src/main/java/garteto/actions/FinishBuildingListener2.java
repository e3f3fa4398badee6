/*
 * Opens the speed-up popup for a unit under construction. The raw state change time goes to the
 * popup as its time, and the scaled value becomes the cost that FinishBuildingConfirm later
 * applies.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.util.AppUtils;
import garteto.game.PromptHelper;

class FinishBuildingListener2 extends InputListener {
    final ActionMenu owner;

    @Override
    public boolean touchDown(InputEvent inputevent, float f, float f1, int i, int j) {
        int maxTime=owner.currentUnit.data.stateChangeTime;
        int actorMaxTime=AppUtils.getScaledValue(maxTime);
        boolean canUseGift=true;
        String prompt="This building will finish in ";
        PromptHelper.showSpeedUpPopup(maxTime, prompt, 1, actorMaxTime, canUseGift, new FinishBuildingConfirm(this, actorMaxTime));
        return false;
    }


    FinishBuildingListener2(ActionMenu actionmenu) {
        owner=actionmenu;
    }
}
