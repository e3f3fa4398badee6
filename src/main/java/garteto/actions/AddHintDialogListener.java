/*
 * On touch, adds a HintDialog to the owning menu's game stage, built from the menu's current item
 * and its selected creature.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.dialogs.HintDialog;

class AddHintDialogListener extends InputListener
{
    final ActionMenu owner;
    
    AddHintDialogListener(final ActionMenu owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
        this.owner.game.addActor(new HintDialog(this.owner.game, this.owner.currentItem, this.owner.selectedCreature));
        // Returning false means scene2d routes no touchUp or drag events of this pointer here.
        return false;
    }
}
