/*
 * Shows the type 0 dialog from AppUtils on the main activity; AdRewardCallback posts it when the
 * reward request fails.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.AppUtils;

class AdFailToastRunnable implements Runnable
{
    final AdRewardCallback callback;

    AdFailToastRunnable(AdRewardCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        AppUtils.createDialog(BirdGame.getInstance().activity, 0).show();
    }
}
