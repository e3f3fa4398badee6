/*
 * Runs after a countdown tick's fade-out ends: it shows the current count, lowers it by one, then
 * fades the bubble back in while scaling it up to scaleFactor, and finally scales it back to 1.
 */
package garteto.bubble;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Quad;
import com.calnoria.android.game.egyptgame.BirdGame;

class CountdownCallback implements TweenCallback {

    final BubbleTimerListener owner;

    CountdownCallback( BubbleTimerListener owner ) {
        this.owner = owner;
    }

    @Override
    public void onEvent( int type, BaseTween source ) {
        this.owner.bubble.showText(String.valueOf(this.owner.bubble.countdown));
        // Lowering the count after it is shown lets the next tick display the following value, and
        // the tick after 1 finds zero.
        --this.owner.bubble.countdown;
        Timeline.createSequence().beginParallel().push(Tween.to(this.owner.bubble, 4, 0.3f).target( 1f).ease(Quad.INOUT)).push(Tween.to(this.owner.bubble, 3, 0.3f).target(this.owner.bubble.scaleFactor, this.owner.bubble.scaleFactor, 0.4f).ease(Quad.INOUT)).end().push(Tween.to(this.owner.bubble, 3, 0.4f).target( 1f, 1f).ease(Quad.INOUT)).start(BirdGame.getInstance().stage);
    }
}
