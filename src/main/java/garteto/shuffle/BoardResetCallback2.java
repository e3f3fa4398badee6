/*
 * Tween-end handler that tears down a finished card pick. It clears the screen's pending-pick
 * flag, stops the shared board timer, detaches the card actor, marks its state inactive and resets
 * its label. It then drops any revealed card and reveal group still on screen.
 */
package garteto.shuffle;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.AppUtils;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class BoardResetCallback2 implements TweenCallback
{
    private final Card actor;
    final ShuffleScreen screen;
    
    BoardResetCallback2(final ShuffleScreen screen, final Card actor) {
        this.screen = screen;
        this.actor = actor;
    }
    
    @Override
    public void onEvent(final int n, final BaseTween source) {
        this.screen.pickPending = false;
        BirdGame.getInstance().removeUpdateable(ShuffleBoard.timer);
        this.actor.remove();
        this.actor.cardState.active = false;
        this.actor.cardState.timeLabel.setText(BirdGame.getInstance().activity.getResources().getString(2131100628));
        // Both references are optional and each is removed only when non-null, so this also works
        // when nothing was revealed.
        if (this.screen.lastRevealedCard != null) {
            AppUtils.removeActorSafely(this.screen.lastRevealedCard);
        }
        if (this.screen.revealGroup != null) {
            this.screen.revealGroup.remove();
            AppUtils.removeActorSafely(this.screen.revealGroup);
        }
    }
}
