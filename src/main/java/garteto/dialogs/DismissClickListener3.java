/*
 * Click handler that dismisses the given CreatureInfoDialog, leaving the friends dialog it was
 * created with open.
 */
package garteto.dialogs;

import android.view.View;

class DismissClickListener3 implements View.OnClickListener {

    private final CreatureInfoDialog dialogRef;

    final FriendsDialog dialog;

    DismissClickListener3(FriendsDialog dialog, CreatureInfoDialog dialogRef) {
        this.dialog = dialog;
        this.dialogRef = dialogRef;
    }

    public void onClick(View v) {
        dialogRef.dismiss();
    }
}
