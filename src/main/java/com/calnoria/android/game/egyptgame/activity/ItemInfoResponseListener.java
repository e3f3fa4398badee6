/*
 * Handles the item-resources reply for a bought item that is not a background, and chooses how the
 * item reaches the stage. If the current cage already has a token for the category, or the item id
 * is "10", ItemRegisterTask reuses the atlas already loaded. Otherwise images are downloaded
 * unless embedded, a new Token is stored and AtlasLoadTask loads the atlas. Both paths hide the
 * wait dialog and close the shop.
 */
package com.calnoria.android.game.egyptgame.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.socialin.android.Logger;
import garteto.config.ShopItem;
import garteto.config.Token;
import garteto.report.ReportCallback;
import garteto.loader.CageResourceLoader;
import garteto.game.UserDataManager;

class ItemInfoResponseListener implements ReportCallback {
    final ItemDetailListener detailListener;
    private final ShopItem item;

    ItemInfoResponseListener(ItemDetailListener detailListener, ShopItem item) {
        this.detailListener = detailListener;
        this.item = item;
    }

    @Override
    public void onResult(JSONObject json) {
        try {
            JSONObject itemInfo;

            // A missing "resources", "item" or "pack_id" key throws JSONException and goes to the
            // outer catch before anything is queued.
            itemInfo = json.getJSONObject("resources").getJSONObject("item");
            String category = json.getString("pack_id");
            final String itemId = item.getItemId();

            detailListener.shop.suppressDismissLog = true;

            final Token info = new Token();
            // "from_embed" equal to 1 selects bundled assets. A missing key defaults to 0, which
            // means downloaded assets.
            info.enabled = itemInfo.optInt("from_embed", 0) == 1;

            // A failed single-image download is only printed, and the flow continues.
            if (!info.enabled) {
                try {
                    CageResourceLoader.downloadItemImage(itemId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (UserDataManager.getInstance().findCurrentItem().itemPaths.containsKey(category) || itemId.equals("10")) {
                BirdGame.getInstance().queueRunnable(new ItemRegisterTask(this, itemId, category));
                BirdGame.getInstance().hideWaitDialog();
                detailListener.shop.closeSafely();
            } else {
                try {
                    if (!info.enabled) {
                        CageResourceLoader.downloadItemImages(json.getJSONObject("resources"));
                    }

                    info.key = category;
                    info.value = itemInfo.getJSONArray("images").getString(0);
                    // The folder is the first image path cut at its last slash, so "a/b/img.png"
                    // gives "a/b". A path without "/" makes lastIndexOf return -1, and substring
                    // then throws into the inner catch.
                    info.value = info.value.substring(0, info.value.lastIndexOf("/"));
                    // The token is stored before the atlas loads; a failed atlas load removes it
                    // again (AtlasLoadTask).
                    UserDataManager.getInstance().findCurrentItem().itemPaths.put(category, info);

                    BirdGame.getInstance().queueRunnable(new AtlasLoadTask(this, info, itemId, category));

                    BirdGame.getInstance().hideWaitDialog();
                    detailListener.shop.closeSafely();

                } catch (Exception e) {
                    // hideWaitDialog and closeSafely are skipped on this path, and the only action
                    // is the error dialog posted to the game thread.
                    e.printStackTrace();
                    detailListener.shop.runOnGameThread(new ItemLoadErrorToast(this));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure posts ToastIfNotReadyRunnable, while a request error in onError
            // posts ToastIfNotReadyRetryRunnable. Both run on the game thread.
            detailListener.shop.runOnGameThread(new ToastIfNotReadyRunnable(this));
        }
    }

    @Override
    public void onError(String message, Exception e) {
        Logger.debug("error in response get item e:" + e + " response: " + message);
        detailListener.shop.runOnGameThread(new ToastIfNotReadyRetryRunnable(this));
    }
}
