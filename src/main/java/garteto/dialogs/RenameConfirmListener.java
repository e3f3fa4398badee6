/*
 * Confirm handler for the rename dialog: it reads the new name from the dialog's text field, looks
 * up the stage Animal by the creature's userParrotId and sends the rename through CreatureApi. The
 * dialog stays open here; RenameResponseHandler applies the name locally and dismisses it on
 * success.
 */
package garteto.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import garteto.creature.Animal;
import garteto.stage.GameStage;
import garteto.report.CreatureApi;

class RenameConfirmListener implements View.OnClickListener
{
    final RenameDialogRunnable owner;
    
    private final Dialog dialog;
    
    RenameConfirmListener(final RenameDialogRunnable owner, final Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        final String id = this.owner.listener.panel.creature.getInfo().userParrotId;
        // The lookup result is passed on as it is; RenameResponseHandler skips the Animal update
        // when it is null.
        final Animal creature = GameStage.instance.findAnimal(id);
        final String newName = ((EditText)this.dialog.findViewById(2131624084)).getText().toString();
        CreatureApi.setParrotName(id, newName, new RenameResponseHandler(this, creature, newName, this.dialog));
    }
}
