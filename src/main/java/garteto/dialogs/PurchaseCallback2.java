/*
 * Result handler for a coin-pack check started by CoinPurchaseDialog. On success it queues a
 * GrantCoinsTask carrying the pack's price and reward through queueRunnable, then dismisses the
 * dialog.
 */
package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.game.ClanCallback;

class PurchaseCallback2 implements ClanCallback {
    final CoinPurchaseDialog dialog;
    private final int amount;
    private final int reward;

    PurchaseCallback2(CoinPurchaseDialog dialog, int amount, int reward) {
        this.dialog = dialog;
        this.amount = amount;
        this.reward = reward;
    }

    @Override
    public void onSuccess() {
        BirdGame.getInstance().queueRunnable(new GrantCoinsTask(this, amount, reward));
        dialog.dismiss();
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onFailure() {
        // Not enough feathers closes the dialog; onDone leaves it open.
        dialog.dismiss();
    }
}
