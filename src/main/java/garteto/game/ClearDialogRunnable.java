/*
 * Shows the activity's progress indicator with an empty message when run on the UI thread.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

class ClearDialogRunnable implements Runnable
{
    final UserDataManager owner;

    ClearDialogRunnable(UserDataManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        BirdGame.getInstance().activity.showProgress("");
    }
}
