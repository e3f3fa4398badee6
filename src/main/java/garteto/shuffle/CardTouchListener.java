package garteto.shuffle;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.calnoria.android.game.egyptgame.BirdGame;

/**
 * A touch on a flipped (paid) card is swallowed, a touch on a selected card takes it, and any other
 * touch asks to pay for the card.
 */
class CardTouchListener extends InputListener {
    final ShuffleScreen outer;

    private Card card;

    CardTouchListener(ShuffleScreen outer, Card card) {
        this.outer = outer;
        this.card = card;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (card.flipped) {
            // A paid card is already being revealed: its pulse ends in revealCard, which must run
            // once only, so the tap is just swallowed.
        } else if (card.selected) {
            outer.pickPending = false;
            BirdGame.getInstance().removeUpdateable(ShuffleBoard.timer);
            card.remove();
        } else {
            // A face-down pick is paid for first; the paid card is flipped and then revealed.
            outer.scheduleCardReveal(card);
        }
        // Stopping the event keeps the board pan listener from treating a card tap as a drag.
        event.stop();
        return true;
    }
}
