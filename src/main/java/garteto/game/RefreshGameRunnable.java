/*
 * Hides the game's wait dialog; GameSyncCallback posts it to the UI thread after both success and
 * failure.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

class RefreshGameRunnable implements Runnable
{
    final GameSyncCallback callback;

    RefreshGameRunnable(GameSyncCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        BirdGame.getInstance().hideWaitDialog();
    }
}
