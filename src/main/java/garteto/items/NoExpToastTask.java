/*
 * Runnable that startVoyage posts to the UI thread when a docked ship's upgrade has not been
 * claimed yet; it shows a toast from a string resource.
 */
package garteto.items;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.AppUtils;

class NoExpToastTask implements Runnable {

    final ShipActor owner;

    NoExpToastTask(ShipActor ship) {
        this.owner = ship;
    }

    @Override
    public void run() {

        AppUtils.showToastResId(BirdGame.getInstance().activity, 2131100592, 1);
    }
}
