/*
 * Animation listener that makes the friends dialog's achievements button and hint visible as soon
 * as an animation on them starts, so a show animation is seen from its first frame.
 */
package garteto.dialogs;

import android.view.View;
import android.view.animation.Animation;

class AnimationVisibilityListener implements Animation.AnimationListener {

    final FriendsDialog dialog;

    AnimationVisibilityListener(FriendsDialog dialog) {
        this.dialog = dialog;
    }

    public void onAnimationStart(Animation animation) {
        dialog.achievementsButton.setVisibility(View.VISIBLE);
        dialog.achievementsHint.setVisibility(View.VISIBLE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
    }
}
