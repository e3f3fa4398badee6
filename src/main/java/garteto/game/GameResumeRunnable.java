/*
 * Task that ConnectCallback passes to the game's UI runner after success or failure; running it
 * only hides the wait dialog, and it never reads its owner.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

class GameResumeRunnable implements Runnable {
    final ConnectCallback owner;

    GameResumeRunnable(final ConnectCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BirdGame.getInstance().hideWaitDialog();
    }
}
