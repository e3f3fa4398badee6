package garteto.shuffle;

import garteto.tween.TweenCallback;
import garteto.tween.TweenEvent;

/**
 * Finishes the reveal after the scale pulse has run.
 */
class ApplyCardCallback implements TweenCallback {
    final CardClickListener listener;
    private final Card card;

    ApplyCardCallback(final CardClickListener listener, final Card card) {
        this.listener = listener;
        this.card = card;
    }

    @Override
    public void onEvent(final int type, final TweenEvent source) {
        this.listener.screen.finishReveal(this.card);
    }
}
