/*
 * Single-method interface for an action with no arguments or result, run through execute.
 */
package garteto.screen;

public interface Callback
{
    void execute();
}
