package garteto.dialogs;

import garteto.tween.TweenCallback;
import garteto.tween.TweenEvent;

/**
 * Tween callback that removes its popup from the stage when the animation ends.
 */
class ReloadListener implements TweenCallback
{
    final PopupGroup owner;
    
    ReloadListener(final PopupGroup owner) {
        this.owner = owner;
    }
    
    @Override
    public void onAction(final int type, final TweenEvent event) {
        this.owner.removeSelf();
    }
}
