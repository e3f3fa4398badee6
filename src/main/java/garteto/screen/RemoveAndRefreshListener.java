/*
 * Tween callback that removes the LoadingScreen's splashGroup and adds the progress bar in its
 * place, whatever event type n is.
 */
package garteto.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class RemoveAndRefreshListener implements TweenCallback {
    final LoadingScreen outer;
    
    RemoveAndRefreshListener(final LoadingScreen outer) {
        this.outer = outer;
    }
    
    @Override
    public void onEvent(final int n, final BaseTween tweenEvent) {
        this.outer.splashGroup.remove();
        this.outer.addProgressBar();
    }
}
