/*
 * Receives the outcome of the resource check that CoinPackDialog starts. On success it queues a
 * PurchaseGrant with the chosen cost and coins and then dismisses the dialog; on failure it only
 * dismisses the dialog.
 */
package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;

class PurchaseConfirmCallback implements garteto.game.ClanCallback {

    final CoinPackDialog dialog;
    private final int cost;
    private final int coins;

    PurchaseConfirmCallback(CoinPackDialog dialog, int cost, int coins) {
        this.dialog = dialog;
        this.cost = cost;
        this.coins = coins;
    }

    @Override
    public void onSuccess() {
        BirdGame.getInstance().queueRunnable(new PurchaseGrant(this, cost, coins));
        dialog.dismiss();
    }

    @Override
    public void onFailure() {
        // Not enough feathers also closes the pack dialog; onDone leaves it open.
        dialog.dismiss();
    }

    @Override
    public void onDone() {

    }

}
