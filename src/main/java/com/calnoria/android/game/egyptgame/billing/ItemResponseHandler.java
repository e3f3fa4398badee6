/*
 * Server callback for a purchase reported by PaymentManager.handlePurchase. When the reply says
 * the order does not exist yet, it applies the reward for the item's category and index. In either
 * case it then posts a ConsumeRunnable to the UI thread to consume the purchase. Unlike
 * ObserverItemResponseHandler, it keeps the Purchase so that consumption can follow.
 */
package com.calnoria.android.game.egyptgame.billing;

import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.socialin.android.Logger;

import garteto.game.RewardFeedback;
import garteto.iab.Purchase;
import garteto.report.ReportCallback;

class ItemResponseHandler implements ReportCallback {
    final PaymentManager manager;
    private final String itemId;
    private final String itemType;
    private final Purchase purchase;

    ItemResponseHandler(PaymentManager paymentManager, String itemType, String itemId, Purchase purchase) {
        this.manager = paymentManager;
        this.itemType = itemType;
        this.itemId = itemId;
        this.purchase = purchase;
    }

    @Override
    public void onResult(JSONObject result) throws JSONException {

        // getInt throws if "exist" is missing; the exception leaves onResult, and no consumption
        // is scheduled.
        int exist = result.getInt("exist");

        // Only 0 grants the reward. A nonzero value skips the grant, but the purchase is still
        // consumed below.
        if (exist == 0) {

            // Each category passes its own change code to applyChange, with itemId as the index
            // string built in handlePurchase.
            if (this.itemType.equals("coin")) {
                RewardFeedback.getInstance().applyChange(16, itemId, false, -1.0F, -1.0F, true);
            } else if (this.itemType.equals("feather")) {
                RewardFeedback.getInstance().applyChange(17, itemId, false, -1.0F, -1.0F, true);
            } else if (this.itemType.equals("food")) {
                RewardFeedback.getInstance().applyChange(18, itemId, false, -1.0F, -1.0F, true);
            }

        }
        // Consumption follows only a parsed reply. onError schedules none, so the purchase stays
        // owned and the next inventory query reports it again.
        BirdGame.getInstance().currentActivity.runOnUiThread(new ConsumeRunnable(this, purchase));
    }

    @Override
    public void onError(String response, Exception exception) {
        Logger.error("error in response get item e:" + exception + " response: " + response);
    }
}
