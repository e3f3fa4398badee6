/*
 * Click listener that hides the shuffle board through ShuffleBoard.hide(), whatever the click
 * position.
 */
package garteto.shuffle;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ButtonClickListener extends ClickListener {
    final ShuffleScreen outer;

    ButtonClickListener(ShuffleScreen outer) {
        this.outer = outer;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        ShuffleBoard.hide();
    }
}
