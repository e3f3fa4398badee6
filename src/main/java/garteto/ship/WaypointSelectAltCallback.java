/*
 * Tween callback that turns a MiniShip toward a chosen waypoint. It reads the waypoint index from
 * the firing tween's user data and looks up that entry's angle. It clamps the angle with the
 * ship's current moveMode and tweens the rotation there over 0.75 seconds.
 */
package garteto.ship;

import java.util.ArrayList;

import com.calnoria.android.game.egyptgame.BirdGame;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

class WaypointSelectAltCallback implements TweenCallback {
	final MiniShip target;
	private final ArrayList waypoints;

	WaypointSelectAltCallback(MiniShip target, ArrayList waypoints) {
		this.target = target;
		this.waypoints = waypoints;
	}

	@Override
	public void onEvent(int type, BaseTween tweenEvent) {
		// select the waypoint...
		tweenEvent.getUserData();
		// The tween must carry an Integer index within the list's bounds, and the list must hold
		// Float angles, or the casts or the lookup throw.
		int waypointIndex = ((Integer) tweenEvent.getUserData()).intValue();
		float angle = target.clampRotation(
				((Float) waypoints.get(waypointIndex)).floatValue(),
				target.moveMode);

		Tween.to(target, 2, .75f).target(angle)
				.start(BirdGame.getInstance().stage);
	}

}
