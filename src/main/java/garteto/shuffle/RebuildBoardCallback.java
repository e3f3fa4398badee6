/*
 * Rebuilds the board after the creature card's spin ends. It resets the card's rotation, refills
 * free cells across the whole grid, zeroes the move count and flips in every unopened card at
 * once.
 */
package garteto.shuffle;

import com.calnoria.android.game.egyptgame.BirdGame;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.TweenCallback;

class RebuildBoardCallback implements TweenCallback
{
    final RotateCallback parent;
    
    RebuildBoardCallback(final RotateCallback parent) {
        this.parent = parent;
    }
    
    @Override
    public void onEvent(final int n, final BaseTween source) {
        this.parent.screen.creatureCard.setRotation(0.0f);
        // The second argument is the full cell count, e.g. 4 columns by 5 rows gives 20.
        ShuffleBoard.fillFreeCells(1, ShuffleBoard.columns * ShuffleBoard.rows);
        ShuffleBoard.moveCount = 0;
        final Timeline timeline = Timeline.createSequence();
        // Every flip tween goes into one parallel block, so they all start together; the grid is
        // indexed [row][column].
        timeline.beginParallel();
        for (int i = 0; i < ShuffleBoard.rows; ++i) {
            for (int j = 0; j < ShuffleBoard.columns; ++j) {
                if (!ShuffleBoard.cardGrid[i][j].model.opened) {
                    timeline.push(ShuffleBoard.flipIn(ShuffleBoard.cardGrid[i][j]));
                }
            }
        }
        timeline.end().start(BirdGame.getInstance().stage);
    }
}
