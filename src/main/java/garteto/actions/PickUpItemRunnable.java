/*
 * Shows the wait dialog on the UI thread; PickUpItemDoneRunnable closes it when the reply arrives.
 */
package garteto.actions;

import com.calnoria.android.game.egyptgame.BirdGame;

class PickUpItemRunnable implements Runnable {
    final PickUpItemListener owner;

    @Override
    public void run() {
        BirdGame.getInstance().showWaitDialog();
    }

    PickUpItemRunnable(PickUpItemListener pickupitemlistener) {
        owner= pickupitemlistener;
    }
}
