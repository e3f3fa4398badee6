/*
 * Ends the pick window when the 16-second timer runs out. If no card was bought, it disables the
 * board, flips out every unopened card together and then hands over to SpinBoardCallback.
 */
package garteto.shuffle;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.calnoria.android.game.egyptgame.BirdGame;

import aurelienribon.tweenengine.Timeline;
import garteto.util.Timer;
import garteto.util.TimerCallback;

class HideRemainingCallback implements TimerCallback {
    final BoardFilledCallback filledCallback;

    HideRemainingCallback(final BoardFilledCallback filledCallback) {
        this.filledCallback = filledCallback;
    }

    @Override
    public void onTimerEnd(final Timer timer) {
        // CardClickListener clears pickPending after a purchase, and in that case nothing happens
        // here.
        if (ShuffleBoard.board.pickPending) {
            ShuffleBoard.board.pickPending = false;
            final Timeline manager = Timeline.createSequence();
            // The flips run in parallel, and the sequence callback fires after all of them end.
            manager.beginParallel();
            ShuffleBoard.board.deckGroup.setTouchable(Touchable.disabled);
            for (int i = 0; i < ShuffleBoard.rows; ++i) {
                for (int j = 0; j < ShuffleBoard.columns; ++j) {
                    if (!ShuffleBoard.cardGrid[i][j].model.opened) {
                        ShuffleBoard.cardGrid[i][j].setTouchable(Touchable.disabled);
                        manager.push(ShuffleBoard.flipOut(ShuffleBoard.cardGrid[i][j]));
                    }
                }
            }
            ((Timeline) manager.end().setCallback(new SpinBoardCallback(this))).start(BirdGame.getInstance().stage);
        }
    }
}
