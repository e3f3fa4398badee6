/*
 * Runs after the remaining cards flip out. If the creature card is already opened, the screen
 * rebuilds its actors. Otherwise the creature card spins to 360 over 1 s after a 2 s delay, and
 * ResetBoardCallback then starts the next round.
 */
package garteto.shuffle;

import com.calnoria.android.game.egyptgame.BirdGame;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Circ;

class SpinBoardCallback implements TweenCallback {
    final HideRemainingCallback hideCallback;

    SpinBoardCallback(final HideRemainingCallback hideCallback) {
        this.hideCallback = hideCallback;
    }

    @Override
    public void onEvent(final int type, final BaseTween source) {
        if (ShuffleBoard.board.creatureCard.model.opened) {
            ShuffleBoard.board.buildActors();
        } else {
            ((Tween) ((Tween) Tween.to(ShuffleBoard.board.creatureCard, 2, 1.0f).target(360.0f).ease(Circ.OUT).setCallback(new ResetBoardCallback(this))).delay(2.0f)).start(BirdGame.getInstance().stage);
        }
    }
}
