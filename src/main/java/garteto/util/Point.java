/*
 * Mutable 2D point whose float coordinates start at 0.
 */
package garteto.util;

public class Point
{
    public float x;
    public float y;
}
