/*
 * Holds a minimum and a maximum integer value as a pair.
 */
package garteto.config;

public class IntRange {
    public int minValue;
    public int maxValue;
}
