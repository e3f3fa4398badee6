/*
 * Hides the game's wait dialog. ResourceLoadRunnable posts it to the UI thread after a bird's
 * images finish downloading.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

class HideLoadingRunnable2
    implements Runnable
{

    final ResourceLoadRunnable loadRunnable;

    HideLoadingRunnable2(ResourceLoadRunnable resourceloadrunnable)
    {
        loadRunnable = resourceloadrunnable;
    }

    @Override
    public void run()
    {
        BirdGame.getInstance().hideWaitDialog();
    }
}
