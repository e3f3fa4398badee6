/*
 * Reports the outcome of a purchase check: success queues the grant, and failure only dismisses
 * the dialog.
 */
package garteto.dialogs;

import garteto.game.ClanCallback;

import com.calnoria.android.game.egyptgame.BirdGame;

/** Invoked through the PromptHelper when a player attempts a purchase. */
class PurchaseCallback implements ClanCallback {
    final PurchaseDialog dialog;
    private final int cost;
    private final int reward;

    PurchaseCallback(PurchaseDialog dialog, int cost, int reward) {
        this.dialog = dialog;
        this.cost = cost;
        this.reward = reward;
    }

    @Override
    public void onSuccess() {
        // Queued with cost and reward, so the balance changes run later from the game's queue, not
        // inside this callback.
        BirdGame.getInstance().queueRunnable(new PurchaseGrantTask(this, cost, reward));
        dialog.dismiss();
    }

    @Override
    public void onFailure() {
        dialog.dismiss();
    }

    @Override
    public void onDone() {}
}
