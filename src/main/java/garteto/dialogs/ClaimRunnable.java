package garteto.dialogs;

import garteto.game.RewardFeedback;
import garteto.config.Goal;

/**
 * Applies a claimed goal's reward through RewardFeedback when the game loop runs it.
 */
class ClaimRunnable implements Runnable {
    final GiftDescriptionDialog dialog;
    private final Goal gift;

    ClaimRunnable(GiftDescriptionDialog giftDescriptionDialog, Goal goal) {
        this.dialog = giftDescriptionDialog;
        this.gift = goal;
    }

    @Override
    public void run() {
        // Change type 13 is passed unchanged to RewardFeedback with this goal.
        RewardFeedback.getInstance().applyChangeCenteredWith(13, this.gift, false);
    }
}
