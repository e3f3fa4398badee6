/*
 * Runs at the end of the snap tween toward x = 0. It clears locked and restores interactive so
 * that dragging works again.
 */
package garteto.shuffle;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class UnlockAfterLeftSnap implements TweenCallback {

    final BoardPanListener outer;

    UnlockAfterLeftSnap(BoardPanListener outer) {
        this.outer = outer;
    }

    @Override
    public void onEvent(int type, BaseTween source) {
        outer.outer.locked = false;
        outer.outer.interactive = true;
    }
}
