/*
 * Holds a shared static scale factor and an AnimationListener settings field.
 */
package garteto.ship;

public class Tuning {
    public static float scale = 0.166f;

    public AnimationListener settings;
}
