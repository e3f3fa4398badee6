/*
 * Checks menu button 12. If it is disabled, a UI-thread runnable explains why with a toast;
 * otherwise the current item's transition is shown. findButton(12) must return a button, or this
 * throws.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import com.calnoria.android.game.egyptgame.BirdGame;

class ValidateNameListener extends InputListener {
    final ActionMenu owner;

    @Override
    public boolean touchDown(InputEvent inputevent, float f, float f1, int i, int j) {
        if(owner.findButton(12).isDisabled()) {
            Runnable runnable2 = new ValidateNameRunnable(this);
            BirdGame.getInstance().runOnUi(runnable2);
        }
        else
        	owner.currentItem.showTransition();
        return false;
    }

    ValidateNameListener(ActionMenu actionmenu) {
        owner=actionmenu;
    }
}
