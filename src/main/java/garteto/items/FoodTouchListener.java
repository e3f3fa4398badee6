/*
 * Drag listener for a BreedScene. When pointer 0 is released and the stage is not busy, it does
 * one of three things. If the item is selected, it finishes moving it onto the grid. Otherwise, on
 * a tap while the camera is not dragging, it advances an item that shows its experience icon, or
 * opens the building menu.
 */
package garteto.items;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import garteto.stage.GameStage;
import garteto.config.ActorSlot;

class FoodTouchListener extends DragListener
{
    final BreedScene owner;

    FoodTouchListener(final BreedScene owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    public void touchUp(final InputEvent event, final float n, final float n2, final int n3, final int n4) {
        if (n3 == 0 && !GameStage.instance.isBusy()) {
            if (this.owner.selected) {
                // drop onto the nearest free slot, or back onto the last snap target
                ActorSlot slot = this.owner.gameScreen.gameCamera.findCellFor(this.owner);
                if (slot == null) {
                    // Falls back to the snap target kept by DragListener when the camera finds no
                    // cell.
                    slot = this.snapTarget;
                }
                this.owner.data.positionX = slot.gridX;
                this.owner.data.positionY = slot.gridY;
                // The item snaps onto its slot before the new grid position is computed.
                this.owner.gameScreen.gameCamera.positionPiece(this.owner);
                this.owner.computeGridPosition();
                // Once the item is positioned, the camera's fit check decides between
                // onPieceLifted and onPieceDropped.
                if (this.owner.gameScreen.gameCamera.canFit(this.owner)) {
                    this.owner.gameScreen.gameCamera.onPieceLifted(this.owner);
                }
                else {
                    this.owner.gameScreen.gameCamera.onPieceDropped(this.owner);
                }
                this.lastX = -1.0f;
                this.lastY = -1.0f;
            }
            else if (!this.owner.gameScreen.gameCamera.isDragging()) {
                if (this.owner.hasExpIcon) {
                    this.owner.advance();
                    // Stops the event from bubbling, so parents do not also handle the tap.
                    event.setBubbles(false);
                }
                else {
                    this.owner.gameScreen.hudController.showBuildingMenu(this.owner);
                    // Centers the camera on the item, runs action 2 on it, and turns off placement
                    // while the menu is open.
                    this.owner.gameScreen.gameCamera.tweenToPiece(this.owner);
                    this.owner.runAction(2);
                    this.owner.gameScreen.gameCamera.setPlaceEnabled(false);
                }
            }
        }
    }
}
