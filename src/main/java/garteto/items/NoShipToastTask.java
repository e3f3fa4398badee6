/*
 * Runnable that startVoyage posts to the UI thread when the ship is already on a voyage
 * (foodItemState 1); it shows a toast from a string resource.
 */
package garteto.items;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.AppUtils;

class NoShipToastTask implements Runnable {

    final ShipActor owner;

    NoShipToastTask(ShipActor ship) {

        this.owner = ship;
    }

    @Override
    public void run() {

        AppUtils.showToastResId(BirdGame.getInstance().activity, 2131100590, 1);
    }
}
