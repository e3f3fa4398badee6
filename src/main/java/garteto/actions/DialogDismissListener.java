/*
 * Click handler that dismisses the CreatureInfoDialog it was given and keeps a reference to its
 * ShowPromptTask owner.
 */
package garteto.actions;

import android.view.View;

import garteto.dialogs.CreatureInfoDialog;

class DialogDismissListener implements View.OnClickListener
{
    private final CreatureInfoDialog dialog;
    final ShowPromptTask owner;
    
    DialogDismissListener(final ShowPromptTask owner, final CreatureInfoDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
    }
}
