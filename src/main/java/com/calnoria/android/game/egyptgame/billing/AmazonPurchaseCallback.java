/*
 * Receives the server's report on one Amazon purchase and credits the pack through RewardFeedback
 * only when the answer says exist 0. The change code comes from the item type: 16 for coin, 17 for
 * feather, 18 for food. A reported error is logged and credits nothing.
 */
package com.calnoria.android.game.egyptgame.billing;

import org.json.JSONException;
import org.json.JSONObject;

import com.socialin.android.Logger;

import garteto.game.RewardFeedback;
import garteto.report.ReportCallback;

/**
 * The server's answer to an Amazon purchase: a purchase it has not seen before (exist 0) credits
 * the coins, feathers or food of the bought pack.
 */
class AmazonPurchaseCallback implements ReportCallback {
    final AmazonBillingManager manager;
    private final String itemType;
    private final String itemId;

    AmazonPurchaseCallback(AmazonBillingManager manager, String itemType, String itemId) {
        this.manager = manager;
        this.itemType = itemType;
        this.itemId = itemId;
    }

    @Override
    public void onResult(JSONObject result) throws JSONException {
        // A nonzero exist changes nothing, so a receipt the server has already counted is not
        // credited a second time. getInt throws JSONException when "exist" is absent, and onResult
        // passes that on to its caller.
        if (result.getInt("exist") == 0) {
            if (this.itemType.equals("coin")) {
                RewardFeedback.getInstance().applyChange(16, itemId, false, -1.0F, -1.0F, true);
            } else if (this.itemType.equals("feather")) {
                RewardFeedback.getInstance().applyChange(17, itemId, false, -1.0F, -1.0F, true);
            } else if (this.itemType.equals("food")) {
                // An item type other than these three credits nothing.
                RewardFeedback.getInstance().applyChange(18, itemId, false, -1.0F, -1.0F, true);
            }
        }
    }

    @Override
    public void onError(String response, Exception exception) {
        Logger.error("amazon purchase error, response: " + response + " e: " + exception);
    }
}
