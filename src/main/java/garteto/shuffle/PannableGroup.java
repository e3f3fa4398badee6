/*
 * Applies inertial horizontal scrolling to the screen's card group on each frame, treating
 * slideProgress as a per-frame velocity.
 */
package garteto.shuffle;

import com.badlogic.gdx.scenes.scene2d.Group;

import garteto.util.GameState;

class PannableGroup extends Group {
    final ShuffleScreen screen;

    PannableGroup(final ShuffleScreen screen) {
        this.screen = screen;
    }

    @Override
    public void act(final float delta) {
        // While the screen is locked, slideProgress is kept unchanged instead of decaying.
        if (!this.screen.locked && this.screen.slideProgress != 0.0f) {
            // A step is applied only if the new x stays strictly between screenSize[1] − width and
            // 0. Otherwise the step is skipped, but the velocity still decays.
            if (this.screen.cardGroup.getX() + this.screen.slideProgress < 0.0f && this.screen.cardGroup.getX() + this.screen.slideProgress > GameState.screenSize[1] - this.screen.cardGroup.getWidth()) {
                this.screen.cardGroup.moveBy(this.screen.slideProgress, 0.0f);
            }
            // The velocity shrinks by 5% per frame, so a value of 10 falls below 0.05 after about
            // 104 frames.
            this.screen.slideProgress *= 0.95f;
            if (Math.abs(this.screen.slideProgress) < 0.05) {
                this.screen.slideProgress = 0.0f;
            }
        }
        super.act(delta);
    }
}
