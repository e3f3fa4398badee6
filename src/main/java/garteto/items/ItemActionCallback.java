/*
 * Applies one layout frame's actions to the owner's animation when its frame event fires. It first
 * shows frame offsetY and selects group offsetX, then runs each modifier in images in list order.
 * ItemActor2.applyLayout creates one instance per layout frame.
 */
package garteto.items;

import java.util.ArrayList;

import garteto.config.AnimationFrame;
import garteto.config.AnimationModifier;
import garteto.ship.FrameAnimation;
import garteto.ship.FrameEvent;
import garteto.ship.FrameEventListener;

class ItemActionCallback implements FrameEventListener {
	
	private final ItemActor2 owner;
	private final AnimationFrame action;

	ItemActionCallback(ItemActor2 owner, AnimationFrame action) {
		this.owner = owner;
		this.action = action;
	}
	
	@Override
	public void onEvent(FrameAnimation source, FrameEvent event) {
		owner.itemGroup.showFrame(action.offsetY);
		owner.itemGroup.setGroupIndex(action.offsetX);
		
		if (action.images != null) {
			for (AnimationModifier modifier: (ArrayList<AnimationModifier>)action.images) {
				// Types 1 to 4 call play, stop, playFrame(value) and showFrame(value); any other
				// type is skipped, and a later modifier can override the frame set above.
				switch (modifier.type) {
				case 1:
					owner.itemGroup.play();
					break;
				case 2:
					owner.itemGroup.stop();
					break;
				case 3:
					owner.itemGroup.playFrame(modifier.value);
					break;
				case 4:
					owner.itemGroup.showFrame(modifier.value);
					break;
				}
			}
		}
	}

}
