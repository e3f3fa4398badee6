package garteto.dialogs;

import garteto.animation.AnimationCallback;
import garteto.animation.TweenEvent;

/**
 * Hide-timeline callback that slides the hint back in after it has slid out.
 */
class HintShowListener implements AnimationCallback {
    final TutorialHint hint;

    HintShowListener(final TutorialHint hint) {
        this.hint = hint;
    }

    @Override
    public void onComplete(final int i, final TweenEvent twTimelineEvent) {
        this.hint.show();
    }
}
