package garteto.shuffle;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Removes the candy cost popup once it has faded.
 */
class CandyHideCallback implements TweenCallback {
    final CardClickListener listener;
    private final ShuffleScreen screen;

    CandyHideCallback(final CardClickListener listener) {
        this.listener = listener;
        this.screen = listener.screen;
    }

    // The last card opened without a tap has no listener; the popup to hide is the screen's.
    CandyHideCallback(final ShuffleScreen screen, final Card card) {
        this.listener = null;
        this.screen = screen;
    }

    @Override
    public void onEvent(final int type, final BaseTween source) {
        if (this.screen.revealGroup != null) {
            this.screen.revealGroup.remove();
        }
    }
}
