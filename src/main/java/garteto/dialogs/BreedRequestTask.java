/*
 * Runnable queued by BreedDialog's confirm path; it reads the dialog's pair, breedInfo and source
 * when it runs and passes them to speedUpPair.
 */
package garteto.dialogs;

import garteto.game.UserDataManager;

class BreedRequestTask
    implements Runnable
{

    final BreedDialog dialog;

    BreedRequestTask(BreedDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        UserDataManager.getInstance().speedUpPair(dialog.firstCreature, dialog.secondCreature, dialog.breedInfo, dialog.source);
    }
}
