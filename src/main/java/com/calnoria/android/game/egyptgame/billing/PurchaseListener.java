/*
 * Receives the outcome of the purchase flow started by PaymentManager.onResponse. A failed flow,
 * or a purchase that fails isPurchaseValid, is reported through logError. A valid purchase goes to
 * handlePurchase, which reports it to the server before it is consumed.
 */
package com.calnoria.android.game.egyptgame.billing;

import android.util.Log;

import garteto.iab.IabResult;
import garteto.iab.OnPurchaseFinishedListener;
import garteto.iab.Purchase;

class PurchaseListener implements OnPurchaseFinishedListener {
    private static final String TAG = "PAYMENT";
    final PaymentManager manager;

    PurchaseListener(PaymentManager paymentManager) {
        this.manager = paymentManager;
    }

    @Override
    public void onPurchaseFinished(IabResult result, Purchase purchase) {
        Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
        // The result is checked first, so isPurchaseValid is only called after a successful flow.
        if (result.isFailure()) {
            this.manager.logError("Error purchasing: " + result);
        } else if (!this.manager.isPurchaseValid(purchase)) {
            this.manager.logError("Error purchasing. Authenticity verification failed.");
        } else {
            Log.d(TAG, "Purchase successful.");
            Log.d(TAG, " Starting  consumption.");
            this.manager.handlePurchase(purchase);
        }
    }
}
