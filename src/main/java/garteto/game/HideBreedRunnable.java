package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

/**
 * Runs on the UI thread to hide the progress dialog speedUpPair showed, once the breed response is in.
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
        BirdGame.getInstance().activity.hideProgress();
    }
}
