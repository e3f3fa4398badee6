package garteto.dialogs;

import garteto.game.RewardFeedback;
import garteto.stage.GameStage;

/** Subtracts the cost and grants the reward. */
class PurchaseGrantTask implements Runnable {
    final PurchaseCallback owner;
    private final int cost;
    private final int reward;

    PurchaseGrantTask(PurchaseCallback owner, int cost, int reward) {
        this.owner = owner;
        this.cost = cost;
        this.reward = reward;
    }

    @Override
    public void run() {
        // Cost is applied as a negative change of type 11 and the reward as a positive change of
        // type 23.
        RewardFeedback.getInstance().applyChangeCenteredWith(11, -cost, true);
        RewardFeedback.getInstance().applyChangeCenteredWith(23, reward, true);
        // The feathers spent on stone are sent with the next sync (pendingB, stoneFeatherDelta).
        GameStage.instance.pendingB += cost;
    }
}
