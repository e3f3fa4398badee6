package garteto.creature;

import garteto.tween.TweenCallback;
import garteto.tween.TweenEvent;

class ArriveCallback implements TweenCallback{
	final Wanderer owner;
	
	ArriveCallback(Wanderer owner){
		this.owner = owner;
	}

	
	@Override
	public void onTweenEnd(int arg1, TweenEvent arg2) {
		// Arrival sets the resting state, which starts the wait before the next move.
		owner.state = 2;
		owner.applyState(owner.state);
	}

}
