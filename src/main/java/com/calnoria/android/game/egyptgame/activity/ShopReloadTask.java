/*
 * Runs on the UI thread after ResourceDownloadTask queues the new bird, and only hides the wait
 * dialog.
 */
package com.calnoria.android.game.egyptgame.activity;

import com.calnoria.android.game.egyptgame.BirdGame;

class ShopReloadTask implements Runnable {
    final ResourceDownloadTask task;

    ShopReloadTask(ResourceDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        BirdGame.getInstance().hideWaitDialog();
    }
}
