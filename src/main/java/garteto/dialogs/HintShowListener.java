/*
 * Tween callback that runs TutorialHint.show once the hide timeline completes, so an animated
 * retitle hides the hint and then shows it again.
 */
package garteto.dialogs;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class HintShowListener implements TweenCallback {
    final TutorialHint hint;

    HintShowListener(final TutorialHint hint) {
        this.hint = hint;
    }

    @Override
    public void onEvent(final int i, final BaseTween twTimelineEvent) {
        this.hint.show();
    }
}
