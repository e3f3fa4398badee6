/*
 * Supplies a single float value on demand.
 */
package garteto.ship;

public interface ValueProvider
{
    float getValue();
}
