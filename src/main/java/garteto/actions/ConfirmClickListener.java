/*
 * Positive-button handler of the unit purchase prompt. It dismisses the dialog, then asks
 * PromptHelper to check the unit's price in its priceCurrency. On success, RefreshCallback
 * finishes the unit.
 */
package garteto.actions;

import android.view.View;

import garteto.dialogs.CreatureInfoDialog;
import garteto.game.PromptHelper;

class ConfirmClickListener implements View.OnClickListener
{
    private final CreatureInfoDialog dialog;
    final InfoDialogRunnable owner;
    
    ConfirmClickListener(final InfoDialogRunnable owner, final CreatureInfoDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
        // owner.owner.owner goes from InfoDialogRunnable to ShowInfoDialogListener to ActionMenu
        // to reach currentUnit.
        PromptHelper.checkResourceAndRun(PromptHelper.resourceIdFromName(this.owner.owner.owner.currentUnit.data.priceCurrency), this.owner.owner.owner.currentUnit.data.price, new RefreshCallback(this));
    }
}
