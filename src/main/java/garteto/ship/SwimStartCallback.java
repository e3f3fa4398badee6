package garteto.ship;

import com.calnoria.android.game.egyptgame.BirdGame;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

class SwimStartCallback implements TweenCallback {
	final MiniShip target;

	SwimStartCallback(MiniShip target) {
		this.target = target;
	}

	@Override
	public void onEvent(int type, BaseTween tweenEvent) {
		// The ship turns around at the port, as every switch to moveMode -1 does, before the angle
		// is computed, so the angle reflects the new facing.
		target.toggleFlip();

		// The angle is computed while moveMode still holds its old value; it is set to -1 only
		// afterwards.
		float angle = target.clampRotation(target.getRotation(),
				target.moveMode);
		Tween.to(target, 2, .75f).target(angle)
				.start(BirdGame.getInstance().stage);

		target.moveMode = -1;
		target.playAnimation("swim", true);
	}

}
