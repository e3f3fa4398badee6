/*
 * Reply handler for a theme purchase started by ItemDetailListener.
 */
package com.calnoria.android.game.egyptgame.activity;

import org.json.JSONObject;

import garteto.config.ShopItem;
import garteto.report.ReportCallback;
import com.socialin.android.Logger;

class ItemDetailResponse implements ReportCallback {
    final ItemDetailListener detailListener;
    private final ShopItem item;

    ItemDetailResponse(ItemDetailListener detailListener, ShopItem item) {
        this.detailListener = detailListener;
        this.item = item;
    }

    @Override
    public void onResult(JSONObject json) {
        // Success only sets hasItem on the shop item, and this handler makes no UI change.
        item.setHasItem(true);
    }

    @Override
    public void onError(String message, Exception e) {
        // Errors are logged and an error dialog is posted to the game thread through
        // ItemErrorToastTask.
        Logger.debug("error in response get item e:" + e + " response: " + message);
        detailListener.shop.runOnGameThread(new ItemErrorToastTask(this));

    }
}
