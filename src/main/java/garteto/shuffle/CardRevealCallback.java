/*
 * Second half of ShuffleBoard.flipIn: it sets the card to state 1, tweens it back to (1, 1) over
 * flipDuration, and then hands it to CreatureScatterCallback.
 */
package garteto.shuffle;

import com.calnoria.android.game.egyptgame.BirdGame;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

class CardRevealCallback implements TweenCallback {
    private final Card card;

    CardRevealCallback(final Card card) {
        this.card = card;
    }

    @Override
    public void onEvent(final int type, final BaseTween source) {
        this.card.setState(1);
        ((Tween) Tween.to(this.card, 3, ShuffleBoard.flipDuration).target(1.0f, 1.0f).setCallback(new CreatureScatterCallback(this, this.card))).start(BirdGame.getInstance().stage);
    }
}
