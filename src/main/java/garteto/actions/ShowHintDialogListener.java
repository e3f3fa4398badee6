/*
 * Same behaviour as AddHintDialogListener: on touch it adds a HintDialog for the menu's current
 * item and selected creature to the game stage.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.dialogs.HintDialog;

class ShowHintDialogListener extends InputListener
{
    final ActionMenu owner;
    
    ShowHintDialogListener(final ActionMenu owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
        this.owner.game.addActor(new HintDialog(this.owner.game, this.owner.currentItem, this.owner.selectedCreature));
        // Returning false means this listener receives no touchUp or drag events for the touch.
        return false;
    }
}
