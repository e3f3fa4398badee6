/*
 * Finishes a flip-out started by ShuffleBoard.flipOut: it resets the card to state 0, undoes any
 * gray tint from CardClickListener, and tweens the card back to (1, 1).
 */
package garteto.shuffle;

import com.badlogic.gdx.graphics.Color;
import com.calnoria.android.game.egyptgame.BirdGame;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

class CardFadeInCallback implements TweenCallback {
    private final Card card;

    CardFadeInCallback(final Card card) {
        this.card = card;
    }

    @Override
    public void onEvent(final int type, final BaseTween source) {
        this.card.setState(0);
        this.card.getBack().setColor(Color.WHITE);
        Tween.to(this.card, 3, ShuffleBoard.flipDuration).target(1.0f, 1.0f).start(BirdGame.getInstance().stage);
    }
}
