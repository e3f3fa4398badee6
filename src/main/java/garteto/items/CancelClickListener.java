/*
 * Cancel button handler for ConfirmDialogTask's dialog; a click only dismisses the dialog and
 * starts nothing else.
 */
package garteto.items;

import android.view.View;

import garteto.dialogs.CreatureInfoDialog;

class CancelClickListener implements View.OnClickListener
{
    final ConfirmDialogTask task;
    private final CreatureInfoDialog dialog;
    
    CancelClickListener(final ConfirmDialogTask task, final CreatureInfoDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
    }
}
