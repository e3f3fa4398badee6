/*
 * Server callback for purchases reported by BillingObserver on the legacy path. When the reply's
 * exist value is 0, it applies the reward for the item's category and index through
 * RewardFeedback. Any other value does nothing, and errors are only logged. It holds no Purchase
 * and starts no consumption.
 */
package com.calnoria.android.game.egyptgame.billing;

import org.json.JSONException;
import org.json.JSONObject;

import com.socialin.android.Logger;

import garteto.game.RewardFeedback;
import garteto.report.ReportCallback;

class ObserverItemResponseHandler implements ReportCallback {
    final BillingObserver observer;
    private final String itemId;
    private final String itemType;

    ObserverItemResponseHandler(BillingObserver billingObserver, String itemType, String itemId) {
        this.observer = billingObserver;
        this.itemType = itemType;
        this.itemId = itemId;
    }

    @Override
    public void onResult(JSONObject result) throws JSONException {

        // A missing "exist" key throws JSONException out of onResult, so no reward is applied.
        int exist = result.getInt("exist");

        if (exist == 0) {

            // These are the same per-category change codes used by ItemResponseHandler; itemId is
            // the index string built by BillingObserver.
            if (this.itemType.equals("coin")) {
                RewardFeedback.getInstance().applyChange(16, itemId, false, -1.0F, -1.0F, true);
            } else if (this.itemType.equals("feather")) {
                RewardFeedback.getInstance().applyChange(17, itemId, false, -1.0F, -1.0F, true);
            } else if (this.itemType.equals("food")) {
                RewardFeedback.getInstance().applyChange(18, itemId, false, -1.0F, -1.0F, true);
            }

        }
    }

    @Override
    public void onError(String response, Exception exception) {
        Logger.error("error in response get item e:" + exception + " response: " + response);
    }
}
