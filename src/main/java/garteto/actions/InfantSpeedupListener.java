package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.creature.Creature;
import garteto.dialogs.SellHintDialog;
import garteto.util.AppUtils;
import garteto.game.PromptHelper;

/**
 * Tap handler for an infant's speed-up button; opens the hint dialog when growth is already done
 * or locked, otherwise offers a paid speed-up for the remaining time.
 */
class InfantSpeedupListener extends InputListener {
    final ActionMenu owner;
    private final Creature actor;
    private final int secondsLeft;

    InfantSpeedupListener(ActionMenu actionmenu, Creature creature, int i) {
        owner=actionmenu;
        actor=creature;
        secondsLeft=i;
    }

    @Override
    public boolean touchDown(InputEvent inputevent, float f, float f1, int i, int j)
    {
        // A remaining time of zero or a locked growth means there is nothing to speed up, so the
        // dialog opens instead of the popup.
        if (actor.getInfo().age == 0 || actor.getInfo().eggSpeedUp) {
        	
        	SellHintDialog dialog = new SellHintDialog(owner.game, actor);
        	
            final ActionMenu actionMenu = owner;
			actionMenu.game.addActor(dialog);
        } else
        {
            // The popup counts down the remaining time captured with the menu and asks the feather
            // cost of the time left now, which the confirm callback then spends.
            int featherCost=AppUtils.getScaledValue(actor.getInfo().age);
            boolean canUseGift=true;
            String prompt="The infant will grow in ";
            PromptHelper.showSpeedUpPopup(secondsLeft, prompt, 1, featherCost, canUseGift, new InfantSpeedupConfirm(this, actor, featherCost));
        }
        // Returning false leaves the touch unhandled, so no touchUp or drag events follow for this
        // listener.
        return false;
    }
}
