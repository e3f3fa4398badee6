/*
 * Gives press feedback on an item's skeleton: touch-down starts a pulse and greys the item slot;
 * release restores white and, in scale mode 1 when the camera is not dragging, calls the item's
 * onTapped.
 */
package garteto.items;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.stage.GameStage;
import garteto.util.GameState;

class ItemPressListener extends InputListener {
    final ItemActor owner;
    
    ItemPressListener(ItemActor owner) {
    	super();
        this.owner = owner;
    }
    
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) 
    {
    	owner.playPulse(0.7f, 0.5f);
    	
		owner.getSkeleton().skeleton.findSlot("item").getColor().set(Color.GRAY);
		
        // Returning true claims the touch, so touchUp is delivered to this listener.
        return true;
    }
    
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) 
    {
		owner.getSkeleton().skeleton.findSlot("item").getColor().set(Color.WHITE);
		
		if (GameState.scaleMode == 1) {
			if(!GameStage.instance.gameCamera.isDragging()){
				owner.onTapped();
			}
		}
    }
    
}
