/*
 * Puts the current item back at tileX/tileY, then recomputes its grid position, occupies it on the
 * camera, reports the move, deselects it and resets ActionMenu.currentMode. Unlike
 * RestoreStateListener, it leaves size, the vectors and the group mode as they are.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class RevertStateListener extends InputListener
{
    final ActionMenu owner;
    
    RevertStateListener(final ActionMenu owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
        this.owner.currentItem.data.positionX = this.owner.currentItem.data.tileX;
        this.owner.currentItem.data.positionY = this.owner.currentItem.data.tileY;
        this.owner.currentItem.computeGridPosition();
        this.owner.game.gameCamera.occupy(this.owner.currentItem);
        this.owner.game.gameCamera.onPieceMoved(this.owner.currentItem);
        this.owner.currentItem.setSelected(false);
        ActionMenu.currentMode = 0;
        return false;
    }
}
