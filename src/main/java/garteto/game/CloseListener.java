/*
 * Handles the no button of a SpeedUpDialog as a scene2d change listener: it closes the dialog and
 * reports onDone, so declining here never calls onSuccess or onFailure.
 */
package garteto.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import garteto.dialogs.SpeedUpDialog;

class CloseListener extends ChangeListener
{
    private final ClanCallback callback;
    private final SpeedUpDialog dialog;
    
    CloseListener(final SpeedUpDialog dialog, final ClanCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }
    
    public void changed(final ChangeEvent changeEvent, final Actor actor) {
        this.dialog.close();
        this.callback.onDone();
    }
}
