/*
 * One-shot callback BreathingActor invokes once its current animation's duration has elapsed.
 */
package garteto.map;

public interface CompletionListener {
	void onComplete ();
}
