/*
 * Tween callback that refills the free cells of the shuffle board and resets its move count. It
 * then flips in, all at the same moment, each card whose model is not opened.
 */
package garteto.shuffle;

import com.calnoria.android.game.egyptgame.BirdGame;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.TweenCallback;

class BoardRefillCallback implements TweenCallback {

    final ShuffleScreen outer;

    BoardRefillCallback(ShuffleScreen outer) {
        this.outer = outer;
    }

    @Override
    public void onEvent(int i, BaseTween source) {
        // Called with 1 and the total cell count, rows × columns.
        ShuffleBoard.fillFreeCells(1, ShuffleBoard.columns * ShuffleBoard.rows);
        ShuffleBoard.moveCount = 0;
        Timeline t = Timeline.createSequence();
        // The parallel block makes every flip in the sequence start together.
        t.beginParallel();
        for (int i2 = 0; i2 < ShuffleBoard.rows; i2++) {
            for (int j = 0; j < ShuffleBoard.columns; j++) {
                // Opened cards keep their state and are not flipped again.
                if (!ShuffleBoard.cardGrid[i2][j].model.opened) {
                    t.push(ShuffleBoard.flipIn(ShuffleBoard.cardGrid[i2][j]));
                }
            }
        }
        t.end().start(BirdGame.getInstance().stage);
    }
}
