package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

/**
 * Runs on the UI thread to refresh the activity UI after a breed response.
 */
class HideBreedRunnable implements Runnable
{
    final BreedCallback callback;

    HideBreedRunnable(BreedCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        BirdGame.getInstance().activity.refreshUi();
    }
}
