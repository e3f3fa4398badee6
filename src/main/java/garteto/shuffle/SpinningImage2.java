/*
 * An image that turns 1 degree on every act call regardless of delta; the card passed to it is
 * only stored.
 */
package garteto.shuffle;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

class SpinningImage2 extends Image {
    final Card card;

    SpinningImage2(final Card card, final Skin skin, final String drawableName) {
        super(skin, drawableName);
        this.card = card;
    }

    @Override
    public void act(final float delta) {
        super.act(delta);
        this.rotateBy(1.0f);
    }
}
