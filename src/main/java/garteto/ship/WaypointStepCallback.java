/*
 * Tween callback fired as a MiniShip reaches a waypoint; it turns the ship toward the next
 * waypoint in its direction of travel. Each list entry is a Float angle. The chosen entry is
 * clamped through clampRotation with the current moveMode, and the rotation is tweened to it over
 * 0.75 seconds.
 */
package garteto.ship;

import java.util.ArrayList;

import com.calnoria.android.game.egyptgame.BirdGame;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

class WaypointStepCallback implements TweenCallback
{
	final MiniShip target;
	private final ArrayList waypoints;
	
	WaypointStepCallback(MiniShip target,ArrayList waypoints)
	{
		this.target = target;
		this.waypoints = waypoints;
	}
	
	@Override
	public void onEvent(int type, BaseTween tweenEvent)
	{
		 // Direction 1 looks at pathIndex + 1; any other value looks at pathIndex - 1. At either
		 // end no turn starts. For example, with 5 waypoints, pathIndex 4 going forward or 0 going
		 // back leaves the rotation unchanged. pathIndex must already point at the reached
		 // waypoint.
		 if (target.direction == 1)
		 {
			//we are traveling forward..check if we are
			 //at the end
			 if (target.pathIndex != waypoints.size()-1)
			 {
				 float angle = target.clampRotation(((Float)waypoints.get(target.pathIndex+1)).floatValue(),target.moveMode); 
				
				Tween.to(target, 2, .75f)
					        .target(angle)
					        .start(BirdGame.getInstance().stage);
			 }
		 }
		 else
		 {
			//we are traveling backwards
			 if (target.pathIndex != 0) //check that we are not at the 'beginning'...
			 {
				 float angle = target.clampRotation(((Float)waypoints.get(target.pathIndex-1)).floatValue(),target.moveMode); 
					
				 Tween.to(target, 2, .75f)
					        .target(angle)
					        .start(BirdGame.getInstance().stage);
			 }
		 }
		 
	}
	
}
