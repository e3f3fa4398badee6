/*
 * Runnable posted by StartupCallback.onError that shows the login error text in message dialog
 * kind 0.
 */
package garteto.screen;

import com.calnoria.android.game.egyptgame.BirdGame;

class StartupErrorTask implements Runnable {
    final StartupCallback outer;

    private final String message;

    StartupErrorTask(StartupCallback outer, String message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        BirdGame.getInstance().showMessageDialog(0, message);
    }
}
