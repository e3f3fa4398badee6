/*
 * Applies an ad's reward value as a centered change with code 11; AdRewardCallback posts it to the
 * UI thread for "feather" rewards.
 */
package garteto.game;

import garteto.config.AdInfo;

class AdDiamondsRunnable implements Runnable
{
    private final AdInfo ad;

    AdDiamondsRunnable(AdRewardCallback fCallback, AdInfo fAd)
    {
        this.callback = fCallback;
        this.ad = fAd;
    }

    final AdRewardCallback callback;

    @Override
    public void run()
    {
        RewardFeedback.getInstance().applyChangeCenteredWith(11, Integer.valueOf(this.ad.rewardValue), false);
    }
}
