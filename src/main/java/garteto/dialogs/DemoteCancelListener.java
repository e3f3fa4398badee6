/*
 * Cancels the demotion confirmation dialog when the user answers No, leaving the member's role
 * unchanged.
 */
package garteto.dialogs;

import android.view.View;

class DemoteCancelListener implements android.view.View.OnClickListener
{

    DemoteCancelListener(DemoteConfirmRunnable runnable, CreatureInfoDialog dialog)
    {
        this.runnable = runnable;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.cancel();
    }

    final DemoteConfirmRunnable runnable;
    private final CreatureInfoDialog dialog;
}
