/*
 * Used by ItemActor as the exp icon's listener: it claims every touch-down, and a release while
 * the camera is not dragging collects the item and stops the event from bubbling.
 */
package garteto.items;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class ItemTapListener extends InputListener {
    final ItemActor owner;
    
   
    
    ItemTapListener(ItemActor owner) {
        this.owner = owner;
    }
    
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }
    
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		if (!owner.gameScreen.gameCamera.isDragging()) 
    	{
    		event.setBubbles(false); 
    		owner.collect(); 
    	}
    }
}
