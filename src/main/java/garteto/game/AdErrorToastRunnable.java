/*
 * Shows the type 1 dialog from AppUtils on the current activity; AdManager posts it when parsing
 * the ad list fails.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.AppUtils;

class AdErrorToastRunnable implements Runnable
{
    final AdManager manager;

    AdErrorToastRunnable(AdManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void run()
    {
        AppUtils.createDialog(BirdGame.getInstance().currentActivity, 1).show();
    }
}
