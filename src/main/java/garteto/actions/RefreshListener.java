/*
 * On touch, calls requestNextStep on the menu's current item and leaves ActionMenu.currentMode as
 * it is. Returning false claims no later events.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class RefreshListener extends InputListener
{
    final ActionMenu owner;
    
    RefreshListener(final ActionMenu owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
        this.owner.currentItem.requestNextStep();
        return false;
    }
}
