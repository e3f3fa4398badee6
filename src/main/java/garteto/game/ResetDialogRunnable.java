package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

/**
 * Clears the activity message text.
 */
class ResetDialogRunnable implements Runnable
{
    final GameContext owner;

    ResetDialogRunnable(GameContext owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        BirdGame.getInstance().activity.setMessage("");
    }
}
