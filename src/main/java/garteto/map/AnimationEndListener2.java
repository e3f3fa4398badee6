/*
 * Callback with no arguments, run when a skeleton actor's animation finishes.
 */
package garteto.map;

public interface AnimationEndListener2 {
	void onAnimationEnd();
}
