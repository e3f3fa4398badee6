/*
 * Runnable posted by BreedLogCallback that rebuilds the owning dialog's cross-breed log list.
 */
package garteto.dialogs;

class BreedLogRefreshTask
    implements Runnable
{

    final BreedLogCallback callback;

    BreedLogRefreshTask(BreedLogCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        callback.dialog.showCrossBreedLog();
    }
}
