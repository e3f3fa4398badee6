package garteto.bubble;

import garteto.util.Timer;
import garteto.util.TimerCallback;
import garteto.b.i;
import com.calnoria.android.game.egyptgame.BirdGame;

/**
 * Runs once per second while the bubble timer is active.
 */
class BubbleTimerListener implements TimerCallback {

    final Bubble bubble;

    BubbleTimerListener( Bubble bubble ) {
        this.bubble = bubble;
    }


    @Override
    public void onTimerEnd( Timer timer ) {
        // At zero the timer stops, the queue advances if this countdown was on screen, and
        // onFinished is notified.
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
            i.a(this.bubble, 4, 0.3f).d( 0f)
                .a(BirdGame.getInstance().stage)
                .a(new CountdownCallback(this));
        }
    }
}
