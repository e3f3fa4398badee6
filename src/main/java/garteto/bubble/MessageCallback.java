/*
 * Runs when the fade-out started by playSimple completes: it puts the current message's text into
 * the label, fades it back in over 0.3 seconds, holds it for a pause of the message's scale value,
 * then hands control to HideCallback.
 */
package garteto.bubble;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Quad;
import com.calnoria.android.game.egyptgame.BirdGame;

class MessageCallback implements TweenCallback {

    final Bubble bubble;

    MessageCallback( Bubble bubble ) {
        this.bubble = bubble;
    }

    @Override
    public void onEvent( int type, BaseTween source ) {
        this.bubble.showText(this.bubble.current.value);
        Tween t = Tween.to(this.bubble, 4, 0.3f).target( 1f).ease(Quad.INOUT);
        Timeline.createSequence().push(t).pushPause( this.bubble.current.scale).setCallback(new HideCallback(this)).start(BirdGame.getInstance().stage);
    }
}
