/*
 * Receives purchase-state callbacks on the legacy billing path driven by LegacyBillingManager. For
 * a purchased product it finds the item's category and index in the user's configured SKU lists,
 * then reports the order to the game server through CreatureApi with an
 * ObserverItemResponseHandler, which decides whether to grant the reward. The observer only gets
 * callbacks while it is registered with ResponseHandler: the legacy manager registers it when
 * built and unregisters it on pause. The other callbacks only log.
 */
package com.calnoria.android.game.egyptgame.billing;

import android.os.Handler;
import android.util.Log;

import garteto.game.UserDataManager;
import garteto.report.CreatureApi;

class BillingObserver extends PurchaseObserver {
    final LegacyBillingManager legacyManager;

    /**
     * The parent gets the game activity and the handler that LegacyBillingManager was given.
     */
    public BillingObserver(LegacyBillingManager legacyBillingManager, Handler handler) {
        super(legacyBillingManager.game.activity, handler);
        this.legacyManager = legacyBillingManager;
    }

    @Override
    public void onSetupResult(boolean supported) {
        if (!supported) {
            Log.d("gago", "showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID)");
        }
    }

    @Override
    public void onPurchaseStateChanged(PurchaseState purchaseState, String productId, String orderId, long purchaseTime, String developerPayload) {
        // index and found are shared by the three searches; index is reset before each later
        // search, so after a match it is the position in the list where the product was found.
        int index = 0;
        // unknown items are reported as coin 0
        String itemType = "coin";
        boolean found = false;
        int itemType_id = 0;

        // Only a PURCHASED state reports to the server; any other state only reaches the logging
        // below.
        if (purchaseState.equals(PurchaseState.PURCHASED)) {
            String[] coinStrings = UserDataManager.getInstance().userInfo.config.coinSkus;
            String[] featherStrings = UserDataManager.getInstance().userInfo.config.featherSkus;
            String[] foodStrings = UserDataManager.getInstance().userInfo.config.foodSkus;


            // Coins are searched first, then feathers, then food, so a product id in several lists
            // takes the first category. Example: a productId equal to coinSkus[2] gives itemType
            // "coin" and itemType_id 2.
            while (index < coinStrings.length) {
                if (coinStrings[index].equals(productId)) {
                    found = true;
                    break;
                }
                index++;
            }

            if (found) {
                itemType_id = index;
                itemType = "coin";
            } else {
                index = 0;
                while (index < featherStrings.length) {
                    if (featherStrings[index].equals(productId)) {
                        found = true;
                        break;
                    }
                    index++;
                }

                if (found) {
                    itemType_id = index;
                    itemType = "feather";
                } else {
                    // we get food
                    index = 0;
                    while (index < foodStrings.length) {
                        if (foodStrings[index].equals(this.legacyManager.responseMessage)) {
                            itemType = "food";
                            itemType_id = index;
                            break;
                        }
                        index++;
                    }
                }
            }


            // The index is sent as a decimal string, so 2 becomes "2".
            final String itemId = itemType_id + "";


            // No reward is applied here; the handler applies it only after reading the server's
            // reply.
            CreatureApi.googleCheckoutCallback(orderId, itemType, productId, purchaseTime, UserDataManager.getInstance().userInfo.level, new ObserverItemResponseHandler(this, itemType, itemId));

        }

        // Both branches log the product id and state; the payload is appended only when present.
        if (developerPayload == null) {
            Log.d("Google-IAB", new StringBuilder(String.valueOf(productId)).append("::").append(purchaseState.toString()).toString());
            return;
        }
        Log.d("Google-IAB", new StringBuilder(String.valueOf(productId)).append("::").append(purchaseState).append("\n\t").append(developerPayload).toString());
    }

    @Override
    public void onPurchaseRequestResponse(RequestPurchase request, ResponseCode resultCode) {
        // Purchase request responses are only logged, split into OK, user cancel and any other
        // code.
        if (resultCode == ResponseCode.RESULT_OK) {
            Log.d("Google-IAB", new StringBuilder(String.valueOf(request.productId)).append(" ::sending purchase request").toString());
        } else if (resultCode == ResponseCode.RESULT_USER_CANCELED) {
            Log.d("Google-IAB", new StringBuilder(String.valueOf(request.productId)).append(" ::dismissed purchase dialog").toString());
        } else {
            Log.d("Google-IAB", new StringBuilder(String.valueOf(request.productId)).append(" ::request purchase returned ").append(resultCode).toString());
        }
    }
}
