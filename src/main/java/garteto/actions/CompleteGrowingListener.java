/*
 * Opens the speed-up popup for a growing item. getScaledValue turns the remaining grow time into a
 * cost. The popup shows that cost, and CompleteGrowingConfirm sends the same cost if the player
 * accepts.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.util.AppUtils;
import garteto.game.PromptHelper;

class CompleteGrowingListener extends InputListener {

	final ActionMenu owner;

	@Override
    public boolean touchDown(InputEvent inputevent, float f, float f1, int i, int j) {
        int actorMaxTime=owner.currentItem.data.foodGrowTime;
    	actorMaxTime  = AppUtils.getScaledValue(actorMaxTime);
        boolean canUseGift=true;
        String prompt="This item will complete growing in ";
        PromptHelper.showSpeedUpPopup(owner.currentItem.data.foodGrowTime, prompt, 1, actorMaxTime, canUseGift, new CompleteGrowingConfirm(this, actorMaxTime));
        // Returning false means this listener takes no further events for this touch.
        return false;
    }

	
    CompleteGrowingListener(ActionMenu actionmenu) {
        owner=actionmenu;
    }

}
