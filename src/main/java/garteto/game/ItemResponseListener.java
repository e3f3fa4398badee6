package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.config.ShopItem;
import garteto.config.Token;
import garteto.report.ReportCallback;
import garteto.loader.CageResourceLoader;
import com.socialin.android.Logger;
import org.json.JSONException;
import org.json.JSONObject;

class ItemResponseListener implements ReportCallback {

    final ConfirmSpendListener controller;
    private final ShopItem request;

    ItemResponseListener(ConfirmSpendListener controller, ShopItem request) {
        this.controller = controller;
        this.request = request;
    }

    @Override
    public void onResult(JSONObject result) {
        try {
            final JSONObject itemData = result.getJSONObject("resources").getJSONObject("item");
            final String localPath = request.getItemId();
            
            final Token token = new Token();
            // A missing from_embed key counts as 0, so the image is downloaded.
            token.enabled = itemData.optInt("from_embed", 0) == 1;
            
            // items not flagged as embedded are fetched before being placed
            if(!token.enabled) {
                // A failed download is only printed, and placement still goes ahead.
                try {
                    CageResourceLoader.downloadItemImage(localPath);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            
            BirdGame.getInstance().queueRunnable(new ItemDataUpdater(this, localPath, request));
            BirdGame.getInstance().hideWaitDialog();

        } catch (JSONException e) {
            e.printStackTrace();
            BirdGame.getInstance().runOnUi(new ShowFailureToast(this));
        }
    }

    @Override
    public void onError(String request, Exception e) {
        Logger.log("error in response get item e:" + e + " response: " + request);
        BirdGame.getInstance().runOnUi(new ShowErrorToast(this));
    }
}
