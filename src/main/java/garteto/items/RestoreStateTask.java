/*
 * Applies a confirmed state change to a building in two phases. First it copies the scene's
 * current size and position points into spare data fields, where PlacementCallback.onDone reads
 * them back to undo the change. Then it frees the item's grid cells, applies the new size and
 * points from the chosen configuration, and sets the new item group mode. Finally it selects the
 * item and shows the undo menu.
 */
package garteto.items;

import com.badlogic.gdx.math.Vector2;

import garteto.config.BuildingConfig;
import garteto.stage.GameStage;

class RestoreStateTask implements Runnable
{
    final ConfirmClickListener clickHandler;
    private final BuildingConfig item;
    
    RestoreStateTask(final ConfirmClickListener clickHandler, final BuildingConfig item) {
        this.clickHandler = clickHandler;
        this.item = item;
    }
    
    @Override
    public void run() {
        // This save must run before the overwrite below; otherwise the undo values would already
        // hold the new configuration.
        this.clickHandler.dialogTask.scene.data.gridX = this.clickHandler.dialogTask.scene.data.widthInTiles;
        this.clickHandler.dialogTask.scene.data.gridY = this.clickHandler.dialogTask.scene.data.heightInTiles;
        // touchStart gets its own Vector2 copy, so later changes to startPosition do not alter the
        // saved point; the other points are saved by reference.
        if (this.clickHandler.dialogTask.scene.startPosition != null) {
            this.clickHandler.dialogTask.scene.data.touchStart = new Vector2(this.clickHandler.dialogTask.scene.startPosition.x, this.clickHandler.dialogTask.scene.startPosition.y);
        }
        else {
            this.clickHandler.dialogTask.scene.data.touchStart = null;
        }
        this.clickHandler.dialogTask.scene.data.touchEnd = this.clickHandler.dialogTask.scene.altStartPosition;
        this.clickHandler.dialogTask.scene.data.dragOffset = this.clickHandler.dialogTask.scene.altEndPosition;
        this.clickHandler.dialogTask.scene.data.dragPosition = this.clickHandler.dialogTask.scene.startPositionB;
        this.clickHandler.dialogTask.scene.data.startPosition = this.clickHandler.dialogTask.scene.endPositionB;
        // Cells are vacated while widthInTiles and heightInTiles still hold the old size.
        this.clickHandler.dialogTask.scene.gameScreen.gameCamera.vacate(this.clickHandler.dialogTask.scene);
        // A zero upgrade width or height keeps the current size; e.g. 3 by 0 leaves it unchanged.
        if (this.item.upgradeWidth != 0 && this.item.upgradeHeight != 0) {
            this.clickHandler.dialogTask.scene.data.widthInTiles = this.item.upgradeWidth;
            this.clickHandler.dialogTask.scene.data.heightInTiles = this.item.upgradeHeight;
        }
        if (this.item.point1 != null) {
            this.clickHandler.dialogTask.scene.startPosition = new Vector2(this.item.point1.x, this.item.point1.y);
        }
        else {
            this.clickHandler.dialogTask.scene.startPosition = null;
        }
        this.clickHandler.dialogTask.scene.altStartPosition = this.item.walkPoint1;
        this.clickHandler.dialogTask.scene.altEndPosition = this.item.walkPoint2;
        this.clickHandler.dialogTask.scene.startPositionB = this.item.walkPoint3;
        this.clickHandler.dialogTask.scene.endPositionB = this.item.walkPoint4;
        this.clickHandler.dialogTask.scene.itemGroup.setMode(this.item.state);
        this.clickHandler.dialogTask.scene.setSelected(true);
        GameStage.instance.hudController.showUndoMenu(this.clickHandler.dialogTask.scene);
        // Marks at once whether the new footprint fits at its current position, using the same
        // check DragListener runs while dragging.
        if (this.clickHandler.dialogTask.scene.gameScreen.gameCamera.canFit(this.clickHandler.dialogTask.scene)) {
            this.clickHandler.dialogTask.scene.gameScreen.gameCamera.onPieceLifted(this.clickHandler.dialogTask.scene);
        }
        else {
            this.clickHandler.dialogTask.scene.gameScreen.gameCamera.onPieceDropped(this.clickHandler.dialogTask.scene);
        }
    }
}
