/*
 * When the bought card's pulse tween ends, this passes that card to the screen's revealCard. The
 * listener is kept only to reach that screen.
 */
package garteto.shuffle;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ApplyCardCallback implements TweenCallback {
    final CardClickListener listener;
    private final Card card;

    ApplyCardCallback(final CardClickListener listener, final Card card) {
        this.listener = listener;
        this.card = card;
    }

    @Override
    public void onEvent(final int type, final BaseTween source) {
        this.listener.screen.revealCard(this.card);
    }
}
