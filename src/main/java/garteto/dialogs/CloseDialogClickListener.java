/*
 * Click handler for the close button of the message dialog built by ShowMessageRunnable; a click
 * only dismisses that dialog.
 */
package garteto.dialogs;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {

    private final CreatureInfoDialog dialogRef;

    final ShowMessageRunnable owner;

    CloseDialogClickListener(ShowMessageRunnable owner, CreatureInfoDialog dialogRef) {
        this.owner = owner;
        this.dialogRef = dialogRef;
    }

    public void onClick(View v) {
        dialogRef.dismiss();
    }
}
