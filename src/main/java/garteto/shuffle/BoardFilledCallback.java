/*
 * Runs each time a card finishes its scatter path. The last card to arrive opens the pick window,
 * where the player may buy one card before a timer runs out.
 */
package garteto.shuffle;

import android.util.Log;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.calnoria.android.game.egyptgame.BirdGame;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import garteto.util.Timer;

class BoardFilledCallback implements TweenCallback {
    final CreatureScatterCallback scatterCallback;

    BoardFilledCallback(final CreatureScatterCallback scatterCallback) {
        this.scatterCallback = scatterCallback;
    }

    @Override
    public void onEvent(final int type, final BaseTween source) {
        ++ShuffleBoard.moveCount;
        // Only unopened cards scatter, so the round is complete when moveCount reaches rows ×
        // columns − revealedCount. For example, a 3×4 board with 2 bought cards waits for 10
        // arrivals.
        if (ShuffleBoard.moveCount == ShuffleBoard.rows * ShuffleBoard.columns - ShuffleBoard.revealedCount) {
            ShuffleBoard.board.deckGroup.setTouchable(Touchable.enabled);
            for (int i2 = 0; i2 < ShuffleBoard.rows; ++i2) {
                for (int j = 0; j < ShuffleBoard.columns; ++j) {
                    if (!ShuffleBoard.cardGrid[i2][j].model.opened) {
                        ShuffleBoard.cardGrid[i2][j].setTouchable(Touchable.enabled);
                        Log.d("egypt", "i = " + i2 + " j = " + j);
                    }
                }
            }
            // pickPending tells HideRemainingCallback whether the window is still open. The
            // 16-second timer only ticks once it is registered as an updateable, and
            // CardClickListener deregisters it after a purchase.
            ShuffleBoard.board.pickPending = true;
            ShuffleBoard.timer = new Timer(16.0f, new HideRemainingCallback(this));
            BirdGame.getInstance().addUpdateable(ShuffleBoard.timer);
        }
    }
}
