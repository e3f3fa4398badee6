/*
 * Click listener that posts a ToastTask to the UI thread, because toasts are Android views.
 */
package garteto.shuffle;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.calnoria.android.game.egyptgame.BirdGame;

class ToastClickListener extends ClickListener {
    final ShuffleScreen outer;

    ToastClickListener(ShuffleScreen outer) {
        this.outer = outer;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        BirdGame.getInstance().runOnUi(new ToastTask(this));
    }
}
