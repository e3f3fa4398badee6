/*
 * Like RefreshListener, it calls requestNextStep on the current item. It then also resets the
 * static ActionMenu.currentMode to 0.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class ResetListener extends InputListener
{
    final ActionMenu owner;
    
    ResetListener(final ActionMenu owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
        this.owner.currentItem.requestNextStep();
        ActionMenu.currentMode = 0;
        return false;
    }
}
