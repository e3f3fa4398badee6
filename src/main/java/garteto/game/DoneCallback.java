/*
 * A callback with one parameterless method that signals an operation has finished.
 */
package garteto.game;

public interface DoneCallback
{

    public abstract void onDone();
}
