/*
 * Receives the server's shop response, parses it, then records the settings version and caches the
 * raw JSON; request errors are only logged.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.socialin.android.Logger;

import garteto.report.ReportCallback;

import org.json.JSONObject;

class ShopResponseHandler implements ReportCallback {
    final ShopManager manager;
    
    ShopResponseHandler(ShopManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onResult(JSONObject d) {
        try {
            this.manager.parseShopData(d, true);
            // Runs only after parsing succeeds, so a response that fails to parse neither updates
            // the stored version nor overwrites the cache file.
            GamePreferences.getInstance().setShopItemsVersion(UserDataManager.getInstance().userInfo.settings.shopItemsVersion);
            this.manager.saveShopData(d);
        } catch (Exception e) {
            e.printStackTrace();
            BirdGame.getInstance().showMessageDialogAsync(1, d.toString(), true);
        }
    }
    
    @Override
    public void onError(String response, Exception e) {
        Logger.log("error get_shop_items: response:" + response + " error: " + e);
    }
}
