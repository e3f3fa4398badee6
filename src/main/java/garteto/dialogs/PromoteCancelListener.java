/*
 * Cancels the promotion confirmation dialog when the user answers No, leaving the member's role
 * unchanged.
 */
package garteto.dialogs;

import android.view.View;

class PromoteCancelListener implements android.view.View.OnClickListener
{

    PromoteCancelListener(PromoteConfirmRunnable runnable, CreatureInfoDialog dialog)
    {
        this.runnable = runnable;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.cancel();
    }

    final PromoteConfirmRunnable runnable;
    private final CreatureInfoDialog dialog;
}
