/*
 * An image that turns 1 degree on every act call regardless of delta, so its spin speed follows
 * the frame rate.
 */
package garteto.shuffle;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

class GlowImage extends Image {
    final GlowEffectCallback effect;

    GlowImage(final GlowEffectCallback effect, final Skin skin, final String drawableName) {
        super(skin, drawableName);
        this.effect = effect;
    }

    @Override
    public void act(final float delta) {
        super.act(delta);
        this.rotateBy(1.0f);
    }
}
