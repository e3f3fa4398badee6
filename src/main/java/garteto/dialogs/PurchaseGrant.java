package garteto.dialogs;

import garteto.game.RewardFeedback;
import garteto.stage.GameStage;

/**
 * Applies one confirmed pack purchase: removes cost, adds coins and records the spend.
 */
class PurchaseGrant implements Runnable {
    final PurchaseConfirmCallback owner;
    private final int cost;
    private final int coins;

    PurchaseGrant(PurchaseConfirmCallback owner, int cost, int coins) {
        this.owner = owner;
        this.cost = cost;
        this.coins = coins;
    }
    @Override
    public void run() {
        // deduct the price and grant the coins
        RewardFeedback.getInstance().applyChangeCenteredWith(11, Integer.valueOf(-cost), true);
        // Codes 11 and 21 select what each change applies to. The cost goes in negated, so {100,5}
        // applies -5 to 11 and +100 to 21.
        RewardFeedback.getInstance().applyChangeCenteredWith(21, Integer.valueOf(coins), true);
        // The feathers spent on food are sent with the next sync (pendingA, foodFeatherDelta).
        GameStage.instance.pendingA+=cost;
    }
}
