package garteto.ship;

import java.util.ArrayList;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.b.BaseTween;
import garteto.b.Tween;
import garteto.b.TweenCallback;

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
		tweenEvent.h();
		// Casting the user data fails unless the tween carried an Integer index.
		int waypointIndex = ((Integer) tweenEvent.h()).intValue();
		float angle = target.computeAngle(
				((Float) waypoints.get(waypointIndex)).floatValue(),
				target.moveMode);

		// Tween type 2 rotates the ship over 0.75 seconds.
		Tween.a(target, 2, .75f).d(angle)
				.a(BirdGame.getInstance().stage);
	}

}
