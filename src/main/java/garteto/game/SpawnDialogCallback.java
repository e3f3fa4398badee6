/*
 * A timer callback that asks SpawnManager to assign random work, then removes its own timer from
 * the game's updates so it fires only once.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.util.Timer;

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
        BirdGame.getInstance().removeUpdateable(timer);
    }
}
