/*
 * Shows the wait dialog on the UI thread; CreatureRewardCallback hides it.
 */
package garteto.shuffle;

import com.calnoria.android.game.egyptgame.BirdGame;

class RestartRunnable implements Runnable {
    @Override
    public void run() {
        BirdGame.getInstance().showWaitDialog();
    }
}
