/*
 * Starts a new BitmapLoadTask2 for one ad; AdManager.queueAd posts it through runOnUi, so each
 * queued ad gets its own task.
 */
package garteto.game;

import garteto.config.AdInfo;

class AdLoadRunnable implements Runnable
{
    private final AdInfo ad;
    final AdManager manager;

    AdLoadRunnable(AdManager manager, AdInfo fAd)
    {
        this.manager = manager;
        this.ad = fAd;
    }

    @Override
    public void run()
    {
        new BitmapLoadTask2(this.manager).execute(new AdInfo[] { this.ad });
    }
}
