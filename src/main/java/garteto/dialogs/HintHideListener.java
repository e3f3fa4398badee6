/*
 * Tween callback that, at the midpoint of the body bounce started by TutorialHint.setBody, copies
 * the stored body text into the label and raises the hint.
 */
package garteto.dialogs;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class HintHideListener implements TweenCallback {
    final TutorialHint hint;

    HintHideListener(final TutorialHint hint) {
        this.hint = hint;
    }

    @Override
    public void onEvent(final int i, final BaseTween twTimelineEvent) {
        this.hint.bodyLabel.setText(this.hint.bodyText);
        this.hint.toFront();
    }
}
