/*
 * Receives the result of consuming a purchase, which ConsumeRunnable starts after the server
 * reply. Success is only logged; a failure is passed to PaymentManager.logError.
 */
package com.calnoria.android.game.egyptgame.billing;

import android.util.Log;

import garteto.iab.IabResult;
import garteto.iab.OnConsumeFinishedListener;
import garteto.iab.Purchase;

class ConsumeListener implements OnConsumeFinishedListener {
    private static final String TAG = "PAYMENT";
    final PaymentManager manager;

    ConsumeListener(PaymentManager paymentManager) {
        this.manager = paymentManager;
    }

    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result) {
        Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
        // Consumption is the last step of the helper flow; the reward was already decided by
        // ItemResponseHandler before this runs.
        if (result.isSuccess()) {
            Log.d(TAG, "Consumption successful. Provisioning.");
        } else {
            this.manager.logError("Error while consuming: " + result);
        }
        Log.d(TAG, "End consumption flow.");
    }
}
