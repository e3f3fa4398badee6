/*
 * Picks what follows the creature card's animation. An opened card has the screen rebuild its
 * actors at once. An unopened card gets a further one-second tween toward 360 with Circ.OUT easing
 * after a two-second delay, ending in RebuildBoardCallback.
 */
package garteto.shuffle;

import com.calnoria.android.game.egyptgame.BirdGame;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Circ;

class RotateCallback implements TweenCallback
{
    final ShuffleScreen screen;
    
    RotateCallback(final ShuffleScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public void onEvent(final int n, final BaseTween source) {
        if (this.screen.creatureCard.model.opened) {
            this.screen.buildActors();
        }
        else {
            ((Tween)((Tween)Tween.to(this.screen.creatureCard, 2, 1.0f).target(360.0f).ease(Circ.OUT).setCallback(new RebuildBoardCallback(this))).delay(2.0f)).start(BirdGame.getInstance().stage);
        }
    }
}
