package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.util.Timer;

/**
 * Timer callback that runs SpawnManager's work and then unregisters the timer.
 */
class SpawnDialogCallback
    implements garteto.util.TimerCallback
{

    final SpawnManager spawnManager;

    SpawnDialogCallback(SpawnManager spawnmanager)
    {
        spawnManager = spawnmanager;
    }

    @Override
    public void onTimerEnd(Timer timer)
    {
        spawnManager.assignRandomWork();
        // Removes whatever spawnDialog holds at that moment. If assignRandomWork just called
        // spawn, that is the new timer, not the one that fired.
        BirdGame.getInstance().removeUpdateable(spawnManager.spawnDialog);
    }
}
