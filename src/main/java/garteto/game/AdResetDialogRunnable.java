/*
 * Shows the activity's progress indicator with an empty message; AdManager.showAd posts it before
 * sending the reward request.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

class AdResetDialogRunnable implements Runnable
{
    final AdManager manager;

    AdResetDialogRunnable(AdManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void run()
    {
        BirdGame.getInstance().activity.showProgress("");
    }
}
