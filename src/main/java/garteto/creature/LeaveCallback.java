package garteto.creature;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.tween.TweenCallback;
import garteto.tween.TweenEvent;

class LeaveCallback implements TweenCallback{
	final Wanderer owner;
	
	LeaveCallback(Wanderer owner){
		this.owner = owner;
	}

	@Override
	public void onTweenEnd(int arg0, TweenEvent arg1) {
		// Stops and unregisters the timer before removal so it cannot call applyState on a removed
		// actor.
		owner.wanderTimer.pause();
		BirdGame.getInstance().removeUpdateable(owner.wanderTimer);
		owner.remove();
	}

}
