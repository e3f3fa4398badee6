/*
 * Closes the purchase confirmation dialog when its negative button is pressed, leaving the
 * screen's active flag and the back button exactly as they were.
 */
package garteto.shuffle;

import android.view.View;

import garteto.dialogs.CreatureInfoDialog;

class DialogDismissClickListener implements View.OnClickListener
{
    private final CreatureInfoDialog dialog;
    final PurchaseDialogRunnable parent;
    
    DialogDismissClickListener(final PurchaseDialogRunnable parent, final CreatureInfoDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
    }
}
