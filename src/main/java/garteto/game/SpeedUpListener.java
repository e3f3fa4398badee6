/*
 * Handles the yes button of a SpeedUpDialog as a scene2d change listener. It plays the speed-up
 * sound and runs PromptHelper.checkResourceAndRun with the stored type and amount. It closes the
 * dialog only afterwards, so onSuccess or onFailure runs while the dialog is still open.
 */
package garteto.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import garteto.dialogs.SpeedUpDialog;

class SpeedUpListener extends ChangeListener
{
    private final int amount;
    private final SpeedUpDialog dialog;
    private final ClanCallback callback;
    private final int type;
    
    SpeedUpListener(final int type, final int amount, final ClanCallback callback, final SpeedUpDialog dialog) {
        this.type = type;
        this.amount = amount;
        this.callback = callback;
        this.dialog = dialog;
    }
    
    public void changed(final ChangeEvent changeEvent, final Actor actor) {
        SoundManager.getInstance().playSound("speed_up", false);
        PromptHelper.checkResourceAndRun(this.type, this.amount, this.callback);
        this.dialog.close();
    }
}
