/*
 * Android click handler for the negative button of the CreatureInfoDialog that InfoDialogRunnable
 * builds. It only dismisses that dialog, and no purchase check starts.
 */
package garteto.actions;

import android.view.View;

import garteto.dialogs.CreatureInfoDialog;

class CancelClickListener implements View.OnClickListener
{
    private final CreatureInfoDialog dialog;
    final InfoDialogRunnable owner;
    
    CancelClickListener(final InfoDialogRunnable owner, final CreatureInfoDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
    }
}
