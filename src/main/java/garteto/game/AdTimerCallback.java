/*
 * Timer callback for the delayed reward of an installed ad. It acts only when the map is open,
 * scaleMode is 1 and the current item's worldType is "world"; otherwise this end of the timer does
 * nothing.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.GameState;
import garteto.util.Timer;
import garteto.util.TimerCallback;
import garteto.config.AdInfo;

class AdTimerCallback implements TimerCallback
{
    private final AdInfo ad;
    final AdManager manager;

    AdTimerCallback(AdManager manager, AdInfo fAd)
    {
        this.manager = manager;
        this.ad = fAd;
    }

    @Override
    public void onTimerEnd(Timer source)
    {
        if ((BirdGame.getInstance().mapOpened) && (GameState.scaleMode == 1) && (UserDataManager.getInstance().findCurrentItem().worldType.equals("world")))
        {
            BirdGame.getInstance().removeUpdateable(this.manager.pendingTask);
            AdManager.getInstance().showAd(this.ad);
        }
    }
}
