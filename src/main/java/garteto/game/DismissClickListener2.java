/*
 * Closes the accepted-users dialog when its OK button is clicked; onClick uses only the dialog,
 * and the parent runnable is merely held.
 */
package garteto.game;

import android.view.View;

import garteto.dialogs.CreatureInfoDialog;

class DismissClickListener2 implements View.OnClickListener
{

    private final CreatureInfoDialog dialog;
    final AcceptedUsersDialogRunnable parent;

    DismissClickListener2(AcceptedUsersDialogRunnable fParent, CreatureInfoDialog fDialog)
    {
        this.parent = fParent;
        dialog = fDialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
