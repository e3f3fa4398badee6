/*
 * Receives the label once its floating animation has completed.
 */
package garteto.ship;

public interface FloatingLabelListener {
	void onFinished(FloatingLabel me);
}
