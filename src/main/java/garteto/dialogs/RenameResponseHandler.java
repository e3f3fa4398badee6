/*
 * Callback for the rename request: on a result it writes the new name into the stage Animal when
 * one was found, the panel's title label, the ActionMenu title and the creature's info, then
 * toggles the spawn area selection, reactivates the panel and dismisses the dialog. On error it
 * only logs, so the dialog stays open and no name changes locally.
 */
package garteto.dialogs;

import android.app.Dialog;

import org.json.JSONObject;

import garteto.actions.ActionMenu;
import garteto.creature.Animal;
import garteto.report.ReportCallback;

import com.socialin.android.Logger;

class RenameResponseHandler implements ReportCallback
{
    final RenameConfirmListener owner;
    
    private final Animal creature;
    private final String newName;
    private final Dialog dialog;
    
    RenameResponseHandler(final RenameConfirmListener owner, final Animal creature, final String newName, final Dialog dialog) {
        this.owner = owner;
        this.creature = creature;
        this.newName = newName;
        this.dialog = dialog;
    }
    
    @Override
    public void onResult(final JSONObject jsonObject) {
        if (this.creature != null) {
            this.creature.setName(this.newName);
        }
        // String concatenation turns a null name into the text "null" instead of throwing.
        this.owner.owner.listener.panel.titleLabel.setText("" + this.newName);
        // Builds the title from the new name text.
        ActionMenu.instance.setTitle("" + this.newName);
        this.owner.owner.listener.panel.creature.getInfo().name = this.newName;
        this.owner.owner.listener.panel.creature.getSpawnArea().toggleSelected();
        this.owner.owner.listener.panel.setActive(true);
        this.dialog.dismiss();
    }
    
    @Override
    public void onError(final String s, final Exception ex) {
        Logger.error("error rename , response: " + s + " e: " + ex);
    }
}
