/*
 * Frame listener that restarts a slot's animation at its baby start frame each time the watched
 * frame fires, keeping older creatures looping.
 */
package garteto.items;

import garteto.ship.BreedStageMenu;
import garteto.ship.FrameAnimation;
import garteto.ship.FrameEvent;
import garteto.ship.FrameEventListener;

class ItemResetCallback implements FrameEventListener {
    
	final ItemGroup parent;
	
	ItemResetCallback(ItemGroup parent) {
		this.parent = parent;
	}
	
	public void onEvent(FrameAnimation sender, FrameEvent event) {
		((BreedStageMenu)sender).playFrame(((BreedStageMenu)sender).getBabyStartStage().eventId);
	}
}
