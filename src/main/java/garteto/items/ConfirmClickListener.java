/*
 * Confirm button handler for the state change dialog. A click closes the dialog and then queues a
 * RestoreStateTask with the chosen configuration, so the change runs later through BirdGame's
 * runnable queue instead of inside the click.
 */
package garteto.items;

import android.view.View;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.config.BuildingConfig;
import garteto.dialogs.CreatureInfoDialog;

class ConfirmClickListener implements View.OnClickListener
{
    final ConfirmDialogTask dialogTask;
    private final CreatureInfoDialog dialog;
    private final BuildingConfig item;
    
    ConfirmClickListener(final ConfirmDialogTask dialogTask, final CreatureInfoDialog dialog, final BuildingConfig item) {
        this.dialogTask = dialogTask;
        this.dialog = dialog;
        this.item = item;
    }
    
    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
        BirdGame.getInstance().queueRunnable(new RestoreStateTask(this, this.item));
    }
}
