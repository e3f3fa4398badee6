/*
 * Shows dialog 0, built by AppUtils on the activity; runs on the UI thread when the pick-up reply
 * cannot be parsed.
 */
package garteto.actions;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.AppUtils;

class PickUpItemErrorRunnable implements Runnable {
    final PickUpItemResponse owner;

    @Override
    public void run() {
        AppUtils.createDialog(BirdGame.getInstance().activity, 0).show();
    }

    PickUpItemErrorRunnable(PickUpItemResponse pickupitemresponse) {
        owner= pickupitemresponse;
    }
}
