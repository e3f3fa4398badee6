package garteto.ship;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.b.BaseTween;
import garteto.b.Tween;
import garteto.b.TweenCallback;

class SwimStartCallback implements TweenCallback {
	final MiniShip target;

	SwimStartCallback(MiniShip target) {
		this.target = target;
	}

	@Override
	public void onEvent(int type, BaseTween tweenEvent) {
		// prepareSwim runs before the angle is computed, so the angle reflects the prepared state.
		target.prepareSwim();

		// The angle is computed while moveMode still holds its old value; it is set to -1 only
		// afterwards.
		float angle = target.computeAngle(target.getRotation(),
				target.moveMode);
		Tween.a(target, 2, .75f).d(angle)
				.a(BirdGame.getInstance().stage);

		target.moveMode = -1;
		target.setAnimation("swim", true);
	}

}
