package garteto.bubble;

import garteto.b.a;
import garteto.b.d;
import garteto.b.i;
import garteto.b.m;
import garteto.c.w;
import com.calnoria.android.game.egyptgame.BirdGame;

/**
 * Shows the current countdown number after the hide animation, then decrements it.
 */
class CountdownCallback implements m {

    final BubbleTimerListener owner;

    CountdownCallback( BubbleTimerListener owner ) {
        this.owner = owner;
    }

    @Override
    public void a( int type, a source ) {
        this.owner.bubble.showText(String.valueOf(this.owner.bubble.countdown));
        --this.owner.bubble.countdown;
        // Fades in while scaling up by scaleFactor, then scales back to 1 over 0.4 seconds.
        d.p().s().a(i.a(this.owner.bubble, 4, 0.3f).d( 1f).a(w.c)).a(i.a(this.owner.bubble, 3, 0.3f).a(this.owner.bubble.scaleFactor, this.owner.bubble.scaleFactor, 0.4f).a(w.c)).t().a(i.a(this.owner.bubble, 3, 0.4f).a( 1f, 1f).a(w.c)).a(BirdGame.getInstance().stage);
    }
}
