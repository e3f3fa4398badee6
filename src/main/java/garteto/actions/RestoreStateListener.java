/*
 * Cancels a move of the current item by copying saved values from its data back into the working
 * fields. These are position and size, the start and end vectors, and the group mode. It then
 * recomputes the grid position, occupies it on the camera, tells the camera the piece moved,
 * deselects the item and resets ActionMenu.currentMode.
 */
package garteto.actions;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class RestoreStateListener extends InputListener
{
    final ActionMenu owner;
    
    RestoreStateListener(final ActionMenu owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
        // Each saved field in data overwrites its working counterpart, so position and size
        // changes made while the item was moved are dropped.
        this.owner.currentItem.data.positionX = this.owner.currentItem.data.tileX;
        this.owner.currentItem.data.positionY = this.owner.currentItem.data.tileY;
        this.owner.currentItem.data.widthInTiles = this.owner.currentItem.data.gridX;
        this.owner.currentItem.data.heightInTiles = this.owner.currentItem.data.gridY;
        if (this.owner.currentItem.data.touchStart != null) {
            // A new Vector2 is built from touchStart's x and y. When touchStart is null,
            // startPosition is cleared instead.
            this.owner.currentItem.startPosition = new Vector2(this.owner.currentItem.data.touchStart.x, this.owner.currentItem.data.touchStart.y);
        }
        else {
            this.owner.currentItem.startPosition = null;
        }
        // Unlike startPosition, these four are assigned straight from data, with no null check and
        // no new Vector2.
        this.owner.currentItem.altStartPosition = this.owner.currentItem.data.touchEnd;
        this.owner.currentItem.altEndPosition = this.owner.currentItem.data.dragOffset;
        this.owner.currentItem.startPositionB = this.owner.currentItem.data.dragPosition;
        this.owner.currentItem.endPositionB = this.owner.currentItem.data.startPosition;
        // The group mode is restored from data.state before computeGridPosition runs.
        this.owner.currentItem.getItemGroup().setMode(this.owner.currentItem.data.state);
        this.owner.currentItem.computeGridPosition();
        // Here occupy runs before onPieceMoved, which is the reverse of the order in
        // CommitStateListener.
        this.owner.game.gameCamera.occupy(this.owner.currentItem);
        this.owner.game.gameCamera.onPieceMoved(this.owner.currentItem);
        this.owner.currentItem.setSelected(false);
        ActionMenu.currentMode = 0;
        return false;
    }
}
