package garteto.items;

import garteto.ship.BreedStageMenu;
import garteto.ship.FrameAnimation;
import garteto.ship.FrameEvent;
import garteto.ship.FrameEventListener;
import garteto.game.SoundManager;

class BabyCryCallback implements FrameEventListener {
    
	final ItemGroup parent;
	
	BabyCryCallback(ItemGroup parent) {
		this.parent = parent;
	}
	
	/**
	 * Loops back to the ready-end stage and plays the cry about one time in five.
	 */
	public void onEvent(FrameAnimation sender, FrameEvent event) {
		((BreedStageMenu)sender).playFrame(((BreedStageMenu)sender).getReadyBabyEndStage().eventId);
		if(Math.random() < 0.2f){
			SoundManager.getInstance().playNamedMusic("baby_cry", false);
		}
	}
}
