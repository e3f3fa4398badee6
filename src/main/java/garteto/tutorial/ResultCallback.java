/*
 * Callback that receives an int, an object and a string as one result.
 */
package garteto.tutorial;

public interface ResultCallback
{
    void onResult(final int p0, final Object p1, final String p2);
}
