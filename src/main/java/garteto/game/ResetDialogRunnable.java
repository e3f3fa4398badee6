/*
 * Shows the activity's progress indicator with an empty message, in the same way as
 * ClearDialogRunnable.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

class ResetDialogRunnable implements Runnable
{
    final UserDataManager owner;

    ResetDialogRunnable(UserDataManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        BirdGame.getInstance().activity.showProgress("");
    }
}
