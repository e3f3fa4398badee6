/*
 * Tween callback that, when fired, puts a MiniShip back in moveMode 0 and loops its idle
 * animation.
 */
package garteto.ship;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class IdleResetCallback implements TweenCallback {
	final MiniShip target;

	IdleResetCallback(MiniShip target) {
		this.target = target;
	}

	@Override
	public void onEvent(int type, BaseTween tweenEvent) {
		target.moveMode = 0;
		target.playAnimation("idle", true);
	}

}
