/*
 * Tween callback that aims a MiniShip at a selected waypoint. It reads the index from the tween's
 * user data, clamps that waypoint's angle with the ship's moveMode, and tweens the rotation to it
 * over 0.75 seconds.
 */
package garteto.ship;

import java.util.ArrayList;

import com.calnoria.android.game.egyptgame.BirdGame;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

class WaypointSelectCopyCallback implements TweenCallback {
	final MiniShip target;
	private final ArrayList waypoints;

	WaypointSelectCopyCallback(MiniShip target, ArrayList waypoints) {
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
