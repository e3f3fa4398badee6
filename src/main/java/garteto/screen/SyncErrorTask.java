/*
 * Runnable posted by SyncCallback.onError that shows the error text in message dialog kind 3.
 */
package garteto.screen;

import com.calnoria.android.game.egyptgame.BirdGame;

class SyncErrorTask implements Runnable {
    final SyncCallback outer;

    private final String message;

    SyncErrorTask(SyncCallback outer, String message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        BirdGame.getInstance().showMessageDialog(3, message);
    }
}
