/*
 * Negative-button handler of the sell dialog built by ShowSellConfirmDialogTask; it only dismisses
 * that dialog, so the sale path through SellConfirmClickListener is never entered.
 */
package garteto.dialogs;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener
{
    final ShowSellConfirmDialogTask owner;
    
    private final CreatureInfoDialog dialog;
    
    DismissClickListener2(final ShowSellConfirmDialogTask owner, final CreatureInfoDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
    }
}
