package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

/**
 * Posted to the UI thread because the wait dialog belongs to the activity.
 */
class HideProgressRunnable implements Runnable {
    final ItemFetchListener parent;

    HideProgressRunnable(ItemFetchListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        BirdGame.getInstance().hideWaitDialog();
    }
}
