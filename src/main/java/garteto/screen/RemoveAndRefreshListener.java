package garteto.screen;

import garteto.tween.TweenCallback;
import garteto.tween.TweenEvent;

/**
 * Tween callback that swaps the splash group for the progress bar.
 */
class RemoveAndRefreshListener implements TweenCallback {
    final LoadingScreen outer;
    
    RemoveAndRefreshListener(final LoadingScreen outer) {
        this.outer = outer;
    }
    
    @Override
    public void onChoice(final int n, final TweenEvent tweenEvent) {
        // The splash group is removed before the progress bar is added.
        this.outer.splashGroup.remove();
        this.outer.addProgressBar();
    }
}
