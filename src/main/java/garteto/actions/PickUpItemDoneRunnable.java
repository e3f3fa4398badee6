/*
 * Closes the wait dialog; the pick-up response runs it on the UI thread after success and after
 * failure.
 */
package garteto.actions;

import com.calnoria.android.game.egyptgame.BirdGame;

class PickUpItemDoneRunnable implements Runnable {
    final PickUpItemResponse owner;

    @Override
    public void run() {
        BirdGame.getInstance().hideWaitDialog();
    }

    PickUpItemDoneRunnable(PickUpItemResponse pickupitemresponse) {
        owner= pickupitemresponse;
    }
}
