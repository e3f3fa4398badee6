/*
 * Runnable that RewardClaimCallback posts with runOnUi, so the game's wait dialog appears before
 * the upgrade request is sent.
 */
package garteto.items;

import com.calnoria.android.game.egyptgame.BirdGame;

class ClaimHideRunnable implements Runnable
{
    final RewardClaimCallback owner;

    ClaimHideRunnable(final RewardClaimCallback paramRewardClaimCallback) {
        super();
        this.owner = paramRewardClaimCallback;
    }

    @Override
    public void run() {
        BirdGame.getInstance().showWaitDialog();
    }
}
