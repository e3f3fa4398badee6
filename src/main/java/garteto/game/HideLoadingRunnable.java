/*
 * Hides the game's wait dialog. ParrotFetchCallback posts it to the UI thread after an embedded
 * bird is queued.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

class HideLoadingRunnable
    implements Runnable
{

    final ParrotFetchCallback fetchCallback;

    HideLoadingRunnable(ParrotFetchCallback parrotfetchcallback)
    {
        fetchCallback = parrotfetchcallback;
    }

    @Override
    public void run()
    {
        BirdGame.getInstance().hideWaitDialog();
    }
}
