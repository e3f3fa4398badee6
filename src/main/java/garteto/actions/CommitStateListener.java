/*
 * Commits a moved item at its new place. It marks the item pending, tells the camera it moved,
 * deselects it, recomputes its grid position, occupies it on the camera and resets
 * ActionMenu.currentMode.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class CommitStateListener extends InputListener
{
    final ActionMenu owner;
    
    CommitStateListener(final ActionMenu owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
        this.owner.currentItem.pending = true;
        this.owner.game.gameCamera.onPieceMoved(this.owner.currentItem);
        this.owner.currentItem.setSelected(false);
        // computeGridPosition runs before occupy, so occupy works on the newly computed position.
        this.owner.currentItem.computeGridPosition();
        this.owner.game.gameCamera.occupy(this.owner.currentItem);
        ActionMenu.currentMode = 0;
        // Returning true keeps later touchUp and drag events of this pointer on this listener.
        return true;
    }
}
