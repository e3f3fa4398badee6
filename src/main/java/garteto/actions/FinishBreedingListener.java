/*
 * Opens the breeding speed-up popup. getScaledValue turns the current BreedScene's remaining
 * seconds into a cost, and FinishBreedingConfirm receives that cost.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.util.AppUtils;
import garteto.items.BreedScene;
import garteto.game.PromptHelper;

class FinishBreedingListener
extends InputListener {
    final ActionMenu owner;
    /**
     * Fixed when the menu builds this listener, and passed unchanged as the popup's first
     * argument.
     */
    private final int actorId;

    @Override
    public boolean touchDown(InputEvent inputevent, float f, float f1, int i, int j) {
    	BreedScene scene = (BreedScene)owner.currentItem;
    	
    	int maxTime= scene.resetColor().remainBreedSeconds;
    	maxTime  = AppUtils.getScaledValue(maxTime);
        boolean canUseGift = true;
        String prompt = "The creatures will finish breeding in";
        PromptHelper.showSpeedUpPopup(actorId, prompt, 1, maxTime, canUseGift, new FinishBreedingConfirm(this, maxTime));
        return false;
    }


    FinishBreedingListener(ActionMenu actionmenu, int i) {
        owner=actionmenu;
        actorId=i;
    }
}
