/*
 * Starts a new round once the creature card's spin ends. It resets that card's rotation, refills
 * the cell pool, clears the arrival counter and flips in every unopened card at once; each card
 * then passes through CardRevealCallback and CreatureScatterCallback.
 */
package garteto.shuffle;

import com.calnoria.android.game.egyptgame.BirdGame;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.TweenCallback;

class ResetBoardCallback implements TweenCallback {
    final SpinBoardCallback spinCallback;

    ResetBoardCallback(final SpinBoardCallback spinCallback) {
        this.spinCallback = spinCallback;
    }

    @Override
    public void onEvent(final int type, final BaseTween source) {
        ShuffleBoard.board.creatureCard.setRotation(0.0f);
        // The pool holds every cell index, 1 to rows × columns, even though only unopened cards
        // draw from it.
        ShuffleBoard.fillFreeCells(1, ShuffleBoard.columns * ShuffleBoard.rows);
        // moveCount must be zero before any card scatters, so that BoardFilledCallback counts only
        // this round's arrivals.
        ShuffleBoard.moveCount = 0;
        final Timeline manager = Timeline.createSequence();
        manager.beginParallel();
        for (int i2 = 0; i2 < ShuffleBoard.rows; ++i2) {
            for (int j = 0; j < ShuffleBoard.columns; ++j) {
                if (!ShuffleBoard.cardGrid[i2][j].model.opened) {
                    manager.push(ShuffleBoard.flipIn(ShuffleBoard.cardGrid[i2][j]));
                }
            }
        }
        manager.end().start(BirdGame.getInstance().stage);
    }
}
