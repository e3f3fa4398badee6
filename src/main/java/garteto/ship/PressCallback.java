/*
 * Callback that an ImageButton runs when a press on it is released.
 */
package garteto.ship;

public interface PressCallback {
    void onPress (ImageButton image);
}
