/*
 * Runnable that redraws the dialog's log tab from the stored log.
 */
package garteto.dialogs;

class ReloadLogTask
    implements Runnable
{

    final BreedDialog dialog;

    ReloadLogTask(BreedDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        dialog.showCrossBreedLog();
    }
}
