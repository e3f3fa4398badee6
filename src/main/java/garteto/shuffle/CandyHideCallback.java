package garteto.shuffle;

import garteto.tween.TweenCallback;
import garteto.tween.TweenEvent;

/**
 * Removes the candy cost popup once it has faded.
 */
class CandyHideCallback implements TweenCallback {
    final CardClickListener listener;

    CandyHideCallback(final CardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(final int type, final TweenEvent source) {
        this.listener.screen.revealGroup.remove();
    }
}
