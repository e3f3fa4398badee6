/*
 * Implemented by objects that can be told to refresh through a single call.
 */
package garteto.game;

public abstract interface Refreshable
{
    public abstract void refresh();
}
