/*
 * Handles the positive button of the dialog built by CleanConfirmRunnable. It plays the clean
 * sound, dismisses the dialog, and then passes the stored type and amount to
 * PromptHelper.checkResourceAndRun, which calls the callback's onSuccess or onFailure.
 */
package garteto.game;

import android.view.View;

import garteto.dialogs.CreatureInfoDialog;

class ConfirmCleanListener implements View.OnClickListener
{
    private final int amount;
    private final CreatureInfoDialog dialog;
    final CleanConfirmRunnable parent;
    private final ClanCallback callback;
    private final int type;
    
    ConfirmCleanListener(final CleanConfirmRunnable parent, final CreatureInfoDialog dialog, final int type, final int amount, final ClanCallback callback) {
        this.parent = parent;
        this.dialog = dialog;
        this.type = type;
        this.amount = amount;
        this.callback = callback;
    }
    
    public void onClick(final View view) {
        SoundManager.getInstance().playSound("clean", false);
        this.dialog.dismiss();
        PromptHelper.checkResourceAndRun(this.type, this.amount, this.callback);
    }
}
