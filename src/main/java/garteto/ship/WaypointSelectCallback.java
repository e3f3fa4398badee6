package garteto.ship;

import java.util.ArrayList;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.b.BaseTween;
import garteto.b.Tween;
import garteto.b.TweenCallback;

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
		tweenEvent.h();
    	// The tween's user data must be an Integer index that is valid in waypoints.
    	int waypointIndex = ((Integer)tweenEvent.h()).intValue();
    	// Turns the ship to face the heading stored at the chosen waypoint, using the current
    	// moveMode.
    	float angle = target.computeAngle(((Float)waypoints.get(waypointIndex)).floatValue(),target.moveMode); 
    	Tween.a(target, 2, .75f)
		        .d(angle)
		        .a(BirdGame.getInstance().stage);
	}
	
}
