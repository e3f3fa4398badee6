/*
 * Tween callback that calls stop on its MiniShip when fired.
 */
package garteto.ship;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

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
