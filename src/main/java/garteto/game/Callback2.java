/*
 * Single-method callback that signals some work has finished.
 */
package garteto.game;

public interface Callback2
{
    void onDone();
}
