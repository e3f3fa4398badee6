/*
 * Frame event listener attached by AnimationCompleteListener. When the event at the last creature
 * index fires, it stops the BreedScene's selected creature.
 */
package garteto.items;

import garteto.ship.FrameAnimation;
import garteto.ship.FrameEvent;
import garteto.ship.FrameEventListener;

class KeyFrameListener implements FrameEventListener
{
    final AnimationCompleteListener owner;

    KeyFrameListener(final AnimationCompleteListener paramAnimationCompleteListener) {
        super();
        this.owner = paramAnimationCompleteListener;
    }

    @Override
    public void onEvent(final FrameAnimation frameAnimation, final FrameEvent frameEvent) {
        this.owner.owner.selectedCreature.stop();
    }
}
