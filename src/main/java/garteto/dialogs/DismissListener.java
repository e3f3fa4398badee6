/*
 * Built like RenameConfirmListener with a RenameDialogRunnable and a Dialog, but it only dismisses
 * the dialog and sends no rename request.
 */
package garteto.dialogs;

import android.app.Dialog;
import android.view.View;

class DismissListener implements View.OnClickListener
{
    final RenameDialogRunnable owner;
    
    private final Dialog dialog;
    
    DismissListener(final RenameDialogRunnable owner, final Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
    }
}
