/*
 * Single-method listener through which a caller learns that some work has finished.
 */
package garteto.game;

public interface Callback {
    void onComplete();
}
