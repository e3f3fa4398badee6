/*
 * Shows a toast with the given text on the application context, with duration argument 1;
 * AdManager.showToast posts it to the UI thread.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.AppUtils;

class AdMessageToastRunnable implements Runnable
{
    private final String message;
    final AdManager manager;

    AdMessageToastRunnable(AdManager manager, String str)
    {
        this.manager = manager;
        this.message = str;
    }

    @Override
    public void run()
    {
        AppUtils.showToast(BirdGame.getInstance().activity.getApplicationContext(), this.message, 1);
    }
}
