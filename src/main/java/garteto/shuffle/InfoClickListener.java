/*
 * Click listener that posts an InfoDialogTask to the UI thread, because the dialog is an Android
 * view.
 */
package garteto.shuffle;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.calnoria.android.game.egyptgame.BirdGame;

class InfoClickListener extends ClickListener {
    final ShuffleScreen outer;

    InfoClickListener(ShuffleScreen outer) {
        this.outer = outer;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        BirdGame.getInstance().runOnUi(new InfoDialogTask(this));
    }
}
