/*
 * Receives each tick of the Bubble's timer and moves the countdown forward: while the countdown
 * message waits in the queue, ticks only lower the count, and once it is showing each tick fades
 * the bubble before CountdownCallback draws the next number.
 */
package garteto.bubble;

import garteto.util.Timer;
import garteto.util.TimerCallback;
import aurelienribon.tweenengine.Tween;
import com.calnoria.android.game.egyptgame.BirdGame;

class BubbleTimerListener implements TimerCallback {

    final Bubble bubble;

    BubbleTimerListener( Bubble bubble ) {
        this.bubble = bubble;
    }


    @Override
    public void onTimerEnd( Timer timer ) {
        // With countdown 3 shown at once, ticks display 3, 2 and 1; the fourth sees 0, stops the
        // timer, advances the queue and calls onFinished with a null event.
        if(this.bubble.countdown <= 0) {
            this.bubble.timer.reset();
            this.bubble.timer.pause();
            if(this.bubble.paused) {
                this.bubble.showNext();
            }
            if(this.bubble.onFinished != null) {
                this.bubble.onFinished.handle(null);
            }

        } else if(!this.bubble.paused) {
            --this.bubble.countdown;
        } else {
            Tween.to(this.bubble, 4, 0.3f).target( 0f)
                .start(BirdGame.getInstance().stage)
                .setCallback(new CountdownCallback(this));
        }
    }
}
