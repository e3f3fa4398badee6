/*
 * On touch, adds a ShipInfoDialog for the menu's current building to the game stage.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.dialogs.ShipInfoDialog;

class OpenBuildingInfoListener extends InputListener
{
    final ActionMenu owner;
    
    OpenBuildingInfoListener(final ActionMenu owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
        this.owner.game.addActor(new ShipInfoDialog(this.owner.game, this.owner.currentBuilding));
        // Returning false means scene2d routes no touchUp or drag events of this pointer here.
        return false;
    }
}
