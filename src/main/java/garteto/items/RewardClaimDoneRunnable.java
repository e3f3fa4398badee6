/*
 * Runnable that RewardClaimResponse posts to the UI thread after both a result and an error,
 * hiding the wait dialog that ClaimHideRunnable showed.
 */
package garteto.items;

import com.calnoria.android.game.egyptgame.BirdGame;

class RewardClaimDoneRunnable implements Runnable
{
    final RewardClaimResponse owner;

    RewardClaimDoneRunnable(final RewardClaimResponse paramRewardClaimResponse) {
        super();
        this.owner = paramRewardClaimResponse;
    }

    @Override
    public void run() {
        BirdGame.getInstance().hideWaitDialog();
    }
}
