/*
 * Handles the inventory query that SetupListener starts after helper setup succeeds. Each owned
 * feather or coin purchase is passed to PaymentManager.handlePurchase, so purchases still held
 * from an earlier session are reported and then consumed. Food SKUs are not checked here. A failed
 * query logs and stops.
 */
package com.calnoria.android.game.egyptgame.billing;

import android.util.Log;

import garteto.game.UserDataManager;
import garteto.iab.IabResult;
import garteto.iab.Inventory;
import garteto.iab.OnQueryInventoryFinishedListener;
import garteto.iab.Purchase;

class InventoryQueryListener implements OnQueryInventoryFinishedListener {
    private static final String TAG = "PAYMENT";
    final PaymentManager manager;

    InventoryQueryListener(PaymentManager paramPaymentManager) {
        this.manager = paramPaymentManager;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        Log.d(TAG, "Query inventory finished.");
        // On failure no inventory is read, and held purchases stay owned until a later query finds
        // them.
        if (result.isFailure()) {
            this.manager.logError("Failed to query inventory: " + result);
            return;
        }
        Log.d(TAG, "Query inventory was successful.");

        String[] featherStrings = UserDataManager.getInstance().userInfo.config.featherSkus;
        String[] coinStrings = UserDataManager.getInstance().userInfo.config.coinSkus;
        int i = 0;

        // Feathers are checked before coins. A null purchase means nothing is held for that SKU.
        while (i < featherStrings.length) {
            Purchase purchase = inventory.getPurchase(featherStrings[i]);
            // isPurchaseValid is checked again here, on top of the check in the purchase flow,
            // because inventory purchases never pass through PurchaseListener.
            if (purchase != null && this.manager.isPurchaseValid(purchase)) {
                Log.d(TAG, "purchased feather in inventory" + featherStrings[i]);
                this.manager.handlePurchase(purchase);
            }
            i++;
        }

        i = 0;
        while (i < coinStrings.length) {
            Purchase purchase = inventory.getPurchase(coinStrings[i]);
            if (purchase != null && this.manager.isPurchaseValid(purchase)) {
                Log.d(TAG, "purchased coin in inventory" + coinStrings[i]);
                this.manager.handlePurchase(purchase);
            }
            i++;
        }

        Log.d(TAG, "Initial inventory query finished; enabling main UI.");
    }
}
