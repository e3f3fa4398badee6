package garteto.bubble;

import garteto.b.a;
import garteto.b.d;
import garteto.b.i;
import garteto.b.m;
import garteto.c.w;
import com.calnoria.android.game.egyptgame.BirdGame;

/**
 * Runs after the hide animation of a simple message to show its text.
 */
class MessageCallback implements m {

    final Bubble bubble;

    MessageCallback( Bubble bubble ) {
        this.bubble = bubble;
    }

    @Override
    public void a( int type, a source ) {
        this.bubble.showText(this.bubble.current.value);
        i t = i.a(this.bubble, 4, 0.3f).d( 1f).a(w.c);
        // The message stays visible for its scale value in seconds, default 2, before the next
        // one.
        d.p().a(t).d( this.bubble.current.scale).a(new HideCallback(this)).a(BirdGame.getInstance().stage);
    }
}
