/*
 * Runs at the end of the snap tween that aligns the group's right edge with the screen. It clears
 * locked and restores interactive.
 */
package garteto.shuffle;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class UnlockAfterRightSnap implements TweenCallback {

    final BoardPanListener outer;

    UnlockAfterRightSnap(BoardPanListener outer) {
        this.outer = outer;
    }

    @Override
    public void onEvent(int type, BaseTween source) {
        outer.outer.locked = false;
        outer.outer.interactive = true;
    }
}
