/*
 * Opens the rename dialog when the panel's pencil button fires a change event; it keeps the panel
 * so the dialog can read the creature's name.
 */
package garteto.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import com.calnoria.android.game.egyptgame.BirdGame;

class RenameClickListener extends ChangeListener {
    final CreatureFeedPanel panel;

    RenameClickListener(CreatureFeedPanel feedPanel) {
        this.panel = feedPanel;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // The Android dialog must be built on the activity's UI thread, not in the scene2d
        // callback.
        BirdGame.getInstance().activity.runOnUiThread(new RenameDialogRunnable(this));
    }
}
