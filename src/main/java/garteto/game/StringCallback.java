/*
 * A callback that receives one string result. Both bird purchase paths pass a bought bird's
 * parrotId to it.
 */
package garteto.game;

public interface StringCallback
{

    public abstract void onResult(String s);
}
