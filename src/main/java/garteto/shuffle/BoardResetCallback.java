/*
 * Same refill as BoardRefillCallback, except that it first turns the creature card back to
 * rotation 0. It then refills the free cells, resets the move count, and flips in, in parallel,
 * each card whose model is not opened.
 */
package garteto.shuffle;

import com.calnoria.android.game.egyptgame.BirdGame;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.TweenCallback;

class BoardResetCallback implements TweenCallback {

    final ShuffleScreen outer;

    BoardResetCallback(ShuffleScreen outer) {
        this.outer = outer;
    }

    @Override
    public void onEvent(int i, BaseTween source) {
        // Undoes any rotation left on the creature card before the board is refilled.
        outer.creatureCard.setRotation(0);
        ShuffleBoard.fillFreeCells(1, ShuffleBoard.columns * ShuffleBoard.rows);
        ShuffleBoard.moveCount = 0;
        Timeline t = Timeline.createSequence();
        t.beginParallel();
        for (int i2 = 0; i2 < ShuffleBoard.rows; i2++) {
            for (int j = 0; j < ShuffleBoard.columns; j++) {
                if (!ShuffleBoard.cardGrid[i2][j].model.opened) {
                    t.push(ShuffleBoard.flipIn(ShuffleBoard.cardGrid[i2][j]));
                }
            }
        }
        t.end().start(BirdGame.getInstance().stage);
    }
}
