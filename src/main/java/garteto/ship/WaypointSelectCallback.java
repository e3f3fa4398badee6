/*
 * Tween callback that rotates a MiniShip to the angle of the waypoint whose index the firing tween
 * carries as user data. The angle is clamped with the current moveMode and reached over 0.75
 * seconds.
 */
package garteto.ship;

import java.util.ArrayList;

import com.calnoria.android.game.egyptgame.BirdGame;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

class WaypointSelectCallback implements TweenCallback
{
	final MiniShip target;
	private final ArrayList waypoints;
	
	WaypointSelectCallback(MiniShip target,ArrayList waypoints)
	{
		this.target = target;
		this.waypoints = waypoints;
	}
	
	@Override
	public void onEvent(int type, BaseTween tweenEvent)
	{
		//select the waypoint...
		tweenEvent.getUserData();
    	// The user data must be an Integer and a valid index into a list of Float angles;
    	// otherwise the cast or get throws.
    	int waypointIndex = ((Integer)tweenEvent.getUserData()).intValue();
    	float angle = target.clampRotation(((Float)waypoints.get(waypointIndex)).floatValue(),target.moveMode); 
    	Tween.to(target, 2, .75f)
		        .target(angle)
		        .start(BirdGame.getInstance().stage);
	}
	
}
