package garteto.ship;

import garteto.b.BaseTween;
import garteto.b.TweenCallback;

/**
 * Stops the ship once the tween it is attached to completes.
 */
class StopCallback implements TweenCallback {
	final MiniShip target;

	StopCallback(MiniShip target) {
		this.target = target;
	}

	@Override
	public void onEvent(int type, BaseTween tweenEvent) {
		target.stop();
	}
}
