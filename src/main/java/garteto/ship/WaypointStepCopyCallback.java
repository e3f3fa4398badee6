/*
 * Tween callback run at each waypoint a MiniShip reaches; it rotates the ship toward the
 * neighbouring waypoint in its direction of travel. The neighbour's Float angle is clamped with
 * the current moveMode and tweened to over 0.75 seconds.
 */
package garteto.ship;

import java.util.ArrayList;

import com.calnoria.android.game.egyptgame.BirdGame;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

class WaypointStepCopyCallback implements TweenCallback
{
	final MiniShip target;
	private final ArrayList waypoints;
	
	WaypointStepCopyCallback(MiniShip target,ArrayList waypoints)
	{
		this.target = target;
		this.waypoints = waypoints;
	}
	
	@Override
	public void onEvent(int type, BaseTween tweenEvent)
	{
		 // Forward travel (direction 1) reads entry pathIndex + 1, and every other direction reads
		 // pathIndex - 1. The end checks keep the index in bounds. For example, with 3 waypoints,
		 // pathIndex 2 forward or 0 backward starts no turn.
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
