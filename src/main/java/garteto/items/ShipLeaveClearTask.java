/*
 * Shows a blocking progress indicator on the UI thread while the departure request is pending.
 * ShipLeaveTask or ShipLeaveResponse hides it.
 */
package garteto.items;

import com.calnoria.android.game.egyptgame.BirdGame;

class ShipLeaveClearTask implements Runnable {

    final ShipLeaveCallback owner;

    ShipLeaveClearTask(ShipLeaveCallback shipLeaveCallback) {

        this.owner = shipLeaveCallback;
    }

    @Override
    public void run() {
        BirdGame.getInstance().activity.showProgress("");
    }
}
