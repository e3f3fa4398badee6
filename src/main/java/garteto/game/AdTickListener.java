/*
 * Picks a weighted ad when AdManager enables ads and queues it for loading; a picked id of 0 means
 * no ad, so nothing is queued.
 */
package garteto.game;

import garteto.config.AdInfo;

class AdTickListener implements Callback2
{
    final AdManager manager;

    AdTickListener(AdManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onDone()
    {
        int adId = this.manager.pickWeightedAdId();
        if (adId > 0)
        {
            AdInfo ad = (AdInfo)this.manager.adsById.get(adId);

            this.manager.queueAd(ad);
        }
    }
}
