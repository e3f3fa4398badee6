/*
 * Plain mutable pair; value matters only for types 3 and 4.
 */
package garteto.config;

/**
 * One step applied after an animation frame's event: type 1 play, 2 stop, 3 play from frame
 * value, 4 show frame value.
 */
public class AnimationModifier {
	public int type;
	public int value;
}
