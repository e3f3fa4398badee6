/*
 * Shows an activity dialog that carries the message under "dialog_message": id 18 when errorFlag
 * or warningFlag is set, and id 20 otherwise.
 */
package garteto.game;

import android.os.Bundle;

import com.calnoria.android.game.egyptgame.BirdGame;

class ShowDialogRunnable implements Runnable
{
    private final boolean errorFlag;
    private final String message;
    private final boolean warningFlag;
    final UserDataManager owner;

    ShowDialogRunnable(UserDataManager owner, boolean errorFlag, String message, boolean warningFlag)
    {
        this.owner = owner;
        this.errorFlag = errorFlag;
        this.message = message;
        this.warningFlag = warningFlag;
    }

    @Override
    public void run()
    {
        Bundle bundle = new Bundle();
        // errorFlag is checked first, but both flagged branches give the same dialog, so the
        // result depends only on whether either flag is set; e.g. errorFlag false and warningFlag
        // true still give 18.
        if (errorFlag)
        {
            bundle.putString("dialog_message", message);
            BirdGame.getInstance().activity.showDialogWithArgs(18, bundle);
        }
        else
        if (warningFlag)
        {
            bundle.putString("dialog_message", message);
            BirdGame.getInstance().activity.showDialogWithArgs(18, bundle);
        }
        else
        {
            bundle.putString("dialog_message", message);
            BirdGame.getInstance().activity.showDialogWithArgs(20, bundle);
        }
    }
}
