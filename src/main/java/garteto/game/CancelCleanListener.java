/*
 * Handles clicks on the negative button of the dialog built by CleanConfirmRunnable: it dismisses
 * the dialog and reports onDone to the callback, without any resource check.
 */
package garteto.game;

import android.view.View;

import garteto.dialogs.CreatureInfoDialog;

class CancelCleanListener implements View.OnClickListener
{
    final CleanConfirmRunnable parent;
    private final CreatureInfoDialog dialog;
    private final ClanCallback callback;
    
    CancelCleanListener(final CleanConfirmRunnable parent, final CreatureInfoDialog dialog, final ClanCallback callback) {
        this.parent = parent;
        this.dialog = dialog;
        this.callback = callback;
    }
    
    public void onClick(final View view) {
        this.dialog.dismiss();
        this.callback.onDone();
    }
}
