/*
 * Tween callback that, when a Wanderer's move tween ends, sets its state to 2 and applies it,
 * starting a rest.
 */
package garteto.creature;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ArriveCallback implements TweenCallback{
	final Wanderer owner;
	
	ArriveCallback(Wanderer owner){
		this.owner = owner;
	}

	
	@Override
	public void onEvent(int arg1, BaseTween arg2) {
		owner.state = 2;
		owner.applyState(owner.state);
	}

}
