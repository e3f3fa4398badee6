/*
 * Handles a release on an item group: while the group is selected, it is dropped into a grid cell;
 * otherwise a tap either advances it or opens its creature menu. Only pointer 0 counts, and
 * nothing happens while the stage is busy.
 */
package garteto.items;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import garteto.stage.GameStage;
import garteto.config.ActorSlot;

class ItemGroupTouchListener extends DragListener {
    final ItemGroup parent;
    
    ItemGroupTouchListener(ItemGroup parent) {
        super(parent);
        this.parent = parent;
    }
    
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) 
    {
        
    
        if (pointer != 0) return;
        if (GameStage.instance.isBusy()) return;

        if (parent.selected) {
            // When the camera finds no cell, the drag listener's snapTarget is used instead.
            ActorSlot newSlot = parent.gameScreen.gameCamera.findCellFor(parent);
            newSlot = (newSlot == null) ? snapTarget : newSlot;
            parent.data.positionX = newSlot.gridX;
            parent.data.positionY = newSlot.gridY;
            parent.gameScreen.gameCamera.positionPiece(parent);
            parent.computeGridPosition();

            // Only a placement that fits occupies grid cells; otherwise the group's cells are
            // vacated.
            if(parent.gameScreen.gameCamera.canFit(parent)) {
                parent.gameScreen.gameCamera.occupy(parent);
            } else {
                parent.gameScreen.gameCamera.vacate(parent);
            }
            
            lastX = -1;
            lastY = -1;

        } 
        else 
        {
            // Ignored while the camera is dragging, so a pan is not read as a tap.
            if(!parent.gameScreen.gameCamera.isDragging()){
                // A pending exp icon takes priority: the tap advances the group and stops the
                // event from bubbling, instead of opening the menu.
                if (parent.hasExpIcon) {
                    parent.advance();
                    event.setBubbles(false);
                } else {
                    parent.gameScreen.hudController.showCreatureMenu(parent);
                    parent.gameScreen.gameCamera.tweenToPiece(parent);
                    parent.runAction(2);
                    parent.gameScreen.gameCamera.setInputEnabled(false);
                }
            }
           
        }
    }
}
