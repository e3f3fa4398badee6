/*
 * On touch, calls showRewardDialog on the menu's current building. Returning false means later
 * touchUp and drag events of this pointer are not routed here.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class ReloadListener extends InputListener
{
    final ActionMenu owner;
    
    ReloadListener(final ActionMenu owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
        this.owner.currentBuilding.showRewardDialog();
        return false;
    }
}
