package garteto.shuffle;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.easing.RotationEasing;
import garteto.tween.Tween;
import garteto.tween.TweenCallback;
import garteto.tween.TweenEvent;

/**
 * After the hide flips, either rebuilds the board if the creature card is opened or spins it
 * before another round.
 */
class SpinBoardCallback implements TweenCallback {
    final HideRemainingCallback hideCallback;

    SpinBoardCallback(final HideRemainingCallback hideCallback) {
        this.hideCallback = hideCallback;
    }

    @Override
    public void onEvent(final int type, final TweenEvent source) {
        if (ShuffleBoard.board.creatureCard.model.opened) {
            ShuffleBoard.board.buildActors();
        } else {
            ((Tween) ((Tween) Tween.to(ShuffleBoard.board.creatureCard, 2, 1.0f).targetValue(360.0f).ease(RotationEasing.SPIN).setCallback(new ResetBoardCallback(this))).delay(2.0f)).start(BirdGame.getInstance().stage);
        }
    }
}
