/*
 * Fires when a simple message's hold pause ends and advances the Bubble's queue to the next
 * message or the final fade-out.
 */
package garteto.bubble;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class HideCallback implements TweenCallback {

    final MessageCallback owner;

    HideCallback( MessageCallback owner ) {
        this.owner = owner;
    }

    @Override
    public void onEvent( int type, BaseTween source ) {
        this.owner.bubble.showNext();
    }
}
