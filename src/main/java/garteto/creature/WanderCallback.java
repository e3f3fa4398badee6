/*
 * Timer callback that sends a Wanderer back to state 1, moving to a new random point.
 */
package garteto.creature;

import garteto.util.Timer;
import garteto.util.TimerCallback;

class WanderCallback implements TimerCallback{
	final Wanderer owner;
	
	WanderCallback(Wanderer owner){
		this.owner = owner;
	}
	
	@Override
	public void onTimerEnd(Timer timer) {
		owner.applyState(1);
	}
	
}
