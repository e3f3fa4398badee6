package garteto.bubble;

import garteto.b.a;
import garteto.b.m;

/**
 * Advances the bubble queue once a simple message's display time has passed.
 */
class HideCallback implements m {

    final MessageCallback owner;

    HideCallback( MessageCallback owner ) {
        this.owner = owner;
    }

    @Override
    public void a( int type, a source ) {
        this.owner.bubble.showNext();
    }
}
