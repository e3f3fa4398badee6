/*
 * Handles the helper's setup result. On success it marks PaymentManager as ready and queries the
 * inventory for purchases still held. On failure it switches the manager to legacy billing and
 * reports the problem.
 */
package com.calnoria.android.game.egyptgame.billing;

import android.util.Log;

import com.calnoria.android.game.egyptgame.activity.MainActivity;

import garteto.iab.IabResult;
import garteto.iab.OnSetupFinishedListener;

class SetupListener implements OnSetupFinishedListener {
    private static final String TAG = "PAYMENT";
    final PaymentManager manager;

    SetupListener(PaymentManager paymentManager) {
        this.manager = paymentManager;
    }

    @Override
    public void onSetupFinished(IabResult result) {
        Log.d(TAG, "Setup finished.");
        if (result.isSuccess()) {
            // setupDone is set before the query, so purchase requests from now on go through the
            // helper.
            this.manager.setupDone = true;
            Log.d(TAG, "Setup successful. Querying inventory.");
            this.manager.helper.queryInventoryAsync(this.manager.inventoryListener);
            return;
        }
        // setupDone stays false after a failure, so onResponse forwards requests to this new
        // legacy manager. currentActivity must be a MainActivity, or the cast throws.
        this.manager.legacyManager = new LegacyBillingManager(this.manager.game, ((MainActivity) this.manager.game.currentActivity).getHandler());
        this.manager.logError("Problem setting up in-app billing: " + result);
    }
}
