/*
 * Close button handler for the rename dialog: it dismisses the dialog and clears the reference so
 * NameResponseHandler skips its own dismiss.
 */
package garteto.ship;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final NameDialogTask task;

    DialogDismissListener(NameDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.owner.dialog.dismiss();
        task.owner.dialog = null;
    }
}
