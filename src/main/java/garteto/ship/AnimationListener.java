/*
 * Called by AnimatedActor on a frame that has an event entry, with the actor and that frame's
 * Tuning.
 */
package garteto.ship;

public interface AnimationListener {
	void onFrame(AnimatedActor selectedAnimation, Tuning tuning);
}
