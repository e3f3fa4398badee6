package garteto.dialogs;

import garteto.animation.AnimationCallback;
import garteto.animation.TweenEvent;

/**
 * Bounce-timeline callback that swaps in the new body text when the content is fully lowered.
 */
class HintHideListener implements AnimationCallback {
    final TutorialHint hint;

    HintHideListener(final TutorialHint hint) {
        this.hint = hint;
    }

    @Override
    public void onComplete(final int i, final TweenEvent twTimelineEvent) {
        this.hint.bodyLabel.setText(this.hint.bodyText);
        this.hint.toFront();
    }
}
