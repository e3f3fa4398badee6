/*
 * Tween callback that removes its PopupGroup whenever the tween reports an event, whatever the
 * event type.
 */
package garteto.dialogs;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ReloadListener implements TweenCallback
{
    final PopupGroup owner;
    
    ReloadListener(final PopupGroup owner) {
        this.owner = owner;
    }
    
    @Override
    public void onEvent(final int type, final BaseTween event) {
        this.owner.removeSelf();
    }
}
