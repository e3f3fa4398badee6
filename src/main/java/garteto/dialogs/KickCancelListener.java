/*
 * Cancels the kick confirmation dialog when the user answers No, so the member stays in the clan.
 */
package garteto.dialogs;

import android.view.View;

class KickCancelListener
    implements android.view.View.OnClickListener
{

    KickCancelListener(KickConfirmRunnable runnable, CreatureInfoDialog dialog)
    {
        this.runnable = runnable;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.cancel();
    }

    final KickConfirmRunnable runnable;
    private final CreatureInfoDialog dialog;
}
