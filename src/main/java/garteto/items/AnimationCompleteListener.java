/*
 * Tween callback that, when fired, adds a frame event to the BreedScene's selected creature at
 * index creatures.size - 1 and replays that creature from frame 0. The event's KeyFrameListener
 * stops the creature when it is reached.
 */
package garteto.items;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import garteto.ship.FrameEvent;

class AnimationCompleteListener implements TweenCallback
{
    final BreedScene owner;

    AnimationCompleteListener(final BreedScene paramBreedScene) {
        super();
        this.owner = paramBreedScene;
    }

    @Override
    public void onEvent(final int n, final BaseTween tween) {
        this.owner.slotView = new FrameEvent(this.owner.creatures.size - 1, "lastKeyFrame", new KeyFrameListener(this));
        this.owner.selectedCreature.addEvent(this.owner.slotView);
        this.owner.selectedCreature.playFrame(0);
    }
}
