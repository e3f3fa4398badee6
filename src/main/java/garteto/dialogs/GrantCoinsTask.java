/*
 * Runnable queued by PurchaseCallback2 after a successful check; when run, it applies the price
 * and reward to their two resources and adds the price to GameStage.instance.pendingCount.
 */
package garteto.dialogs;

import garteto.game.RewardFeedback;
import garteto.stage.GameStage;

class GrantCoinsTask implements Runnable {
    final PurchaseCallback2 callback;
    private final int amount;
    private final int reward;

    GrantCoinsTask(PurchaseCallback2 callback, int amount, int reward) {
        this.callback = callback;
        this.amount = amount;
        this.reward = reward;
    }

    @Override
    public void run() {
        // take the price off resource 11 and credit the reward to resource 20
        RewardFeedback.getInstance().applyChangeCenteredWith(11, -amount, true);
        RewardFeedback.getInstance().applyChangeCenteredWith(20, reward, true);
        GameStage.instance.pendingCount += amount;
    }
}
