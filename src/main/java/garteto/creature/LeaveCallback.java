/*
 * Tween callback run after a Wanderer fades out: pauses and unregisters its wander timer, then
 * removes the Wanderer.
 */
package garteto.creature;

import com.calnoria.android.game.egyptgame.BirdGame;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class LeaveCallback implements TweenCallback{
	final Wanderer owner;
	
	LeaveCallback(Wanderer owner){
		this.owner = owner;
	}

	@Override
	public void onEvent(int arg0, BaseTween arg1) {
		owner.wanderTimer.pause();
		BirdGame.getInstance().removeUpdateable(owner.wanderTimer);
		owner.remove();
	}

}
