/*
 * Moves a selected item around the map grid by touch, and turns a tap on an unselected item into a
 * tooltip, exp collection or its menu. touchDown records the item's current cell as a fallback
 * snap target. touchDragged moves the item by the finger's delta and marks each cell it passes as
 * fitting or not. touchUp settles the item on the cell under it or on the remembered one. lastX
 * and lastY hold the previous drag point, and -1 means none yet.
 */
package garteto.items;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import com.socialin.android.Logger;
import garteto.stage.GameStage;
import garteto.config.ActorSlot;
import garteto.config.GameItem;
import garteto.game.SoundManager;

public class DragListener extends InputListener
{
    final ItemActor2 scene;
    protected float lastX;
    protected float lastY;
    /**
     * Last known cell; touchUp falls back to it when the item is over no cell.
     */
    protected ActorSlot snapTarget;
    
    protected DragListener(final ItemActor2 scene) {
        this.lastX = -1.0f;
        this.lastY = -1.0f;
        this.scene = scene;
    }
    
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
        boolean handled = false;
        // Only pointer 0 counts, and touches are refused while the item has a busy child. A
        // selected item keeps the event from bubbling to its ancestors; an unselected one lets it
        // bubble.
        if (n3 == 0 && !this.scene.hasBusyChild()) {
            if (this.scene.selected) {
                this.snapTarget = this.scene.gameScreen.gameCamera.getCell(this.scene.data.positionX, this.scene.data.positionY);
            }
            boolean bubbles = false;
            if (!this.scene.selected) {
                bubbles = true;
            }
            inputEvent.setBubbles(bubbles);
            handled = true;
        }
        return handled;
    }
    
    @Override
    public void touchUp(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
        if (n3 == 0 && !GameStage.instance.isBusy()) {
            // A selected item snaps to the cell under it; if findCellFor returns null, the cell
            // saved in touchDown or the last drag is used.
            if (this.scene.selected) {
                ActorSlot actorSlot = this.scene.gameScreen.gameCamera.findCellFor(this.scene);
                if (actorSlot == null) {
                    Logger.debug("grid", new Object[] { "underIf:" + actorSlot });
                    actorSlot = this.snapTarget;
                }
                Logger.debug("grid", new Object[] { "afterIf: " + actorSlot });
                this.scene.data.positionX = actorSlot.gridX;
                this.scene.data.positionY = actorSlot.gridY;
                this.scene.gameScreen.gameCamera.positionPiece(this.scene);
                // canFit picks the camera callback: onPieceLifted when the item fits,
                // onPieceDropped when it does not.
                if (this.scene.gameScreen.gameCamera.canFit(this.scene)) {
                    this.scene.gameScreen.gameCamera.onPieceLifted(this.scene);
                }
                else {
                    this.scene.gameScreen.gameCamera.onPieceDropped(this.scene);
                }
                // Reset so the next drag starts without a stale delta.
                this.lastX = -1.0f;
                this.lastY = -1.0f;
            }
            else if (!this.scene.gameScreen.gameCamera.isDragging()) {
                if (this.scene.hasTooltip) {
                    this.scene.onTouched();
                    inputEvent.setBubbles(false);
                }
                else if (this.scene.hasExpIcon) {
                    this.scene.advance();
                    inputEvent.setBubbles(false);
                }
                else {
                    this.scene.gameScreen.hudController.showFullItemMenu(this.scene);
                    this.scene.gameScreen.gameCamera.tweenToPiece(this.scene);
                    this.scene.runAction(2);
                    // Food items also play a sound when their menu opens.
                    if (this.scene.data.type.equals(GameItem.CATEGORY_FOOD)) {
                        SoundManager.getInstance().playSound("enter_farm", false);
                    }
                    this.scene.gameScreen.gameCamera.setPlaceEnabled(false);
                }
            }
        }
    }
    
    @Override
    public void touchDragged(final InputEvent inputEvent, final float n, final float n2, final int n3) {
        if (!this.scene.selected) {
            return;
        }
        inputEvent.setBubbles(false);
        final Vector2 vector2 = new Vector2(n, n2);
        // convert the touch point into coordinates of the root of the actor hierarchy
        for (Actor parent = this.scene; parent != null; parent = parent.getParent()) {
            vector2.x += parent.getX();
            vector2.y += parent.getY();
        }
        // The first drag event only stores the point, and later ones move by the difference; e.g.
        // previous (100, 50) and current (112, 47) move the item by (12, -3).
        if (this.lastX != -1.0f && this.lastY != -1.0f) {
            final float n4 = vector2.x - this.lastX;
            final float n5 = vector2.y - this.lastY;
            // The cell is looked up before moveBy, so it reflects where the item was, not where it
            // lands.
            final ActorSlot itemSlot = this.scene.gameScreen.gameCamera.findCellFor(this.scene);
            this.scene.moveBy(n4, n5);
            if (itemSlot != null) {
                this.scene.data.positionX = itemSlot.gridX;
                this.scene.data.positionY = itemSlot.gridY;
                if (this.scene.gameScreen.gameCamera.canFit(this.scene)) {
                    this.scene.gameScreen.gameCamera.onPieceLifted(this.scene);
                }
                else {
                    this.scene.gameScreen.gameCamera.onPieceDropped(this.scene);
                }
                // Remembered for touchUp in case the item ends up over no cell.
                this.snapTarget = itemSlot;
            }
            else {
                // With no cell under the item, onPieceDropped is called without a canFit check.
                this.scene.gameScreen.gameCamera.onPieceDropped(this.scene);
            }
        }
        this.lastX = vector2.x;
        this.lastY = vector2.y;
    }
}
