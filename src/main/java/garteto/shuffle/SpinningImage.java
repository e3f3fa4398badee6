/*
 * Image that turns one degree on every act call, so its speed depends on the frame rate: 60 frames
 * per second gives 60 degrees per second.
 */
package garteto.shuffle;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

class SpinningImage extends Image {
    final ShuffleScreen outer;

    SpinningImage(ShuffleScreen outer, Skin uiSkin, String cardGlow) {
        super(uiSkin, cardGlow);
        this.outer = outer;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        this.rotateBy(1);
    }
}
