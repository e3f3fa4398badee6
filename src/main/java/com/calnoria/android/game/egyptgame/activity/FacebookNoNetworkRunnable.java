/*
 * UI-thread task that shows the Facebook no-network dialog over FacebookActivity; requestUserInfo
 * posts it when no network is available.
 */
package com.calnoria.android.game.egyptgame.activity;

import com.facebook.android.utils.FacebookUtils;

class FacebookNoNetworkRunnable implements Runnable
{
    final FacebookActivity activity;
    
    FacebookNoNetworkRunnable(FacebookActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        FacebookUtils.showNoNetworkDialog(this.activity.self);
    }
}
