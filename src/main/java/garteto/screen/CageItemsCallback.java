/*
 * First response handler in the friend-cage load. It fills WorldManager's world items from the
 * server's map items, then starts the resource load for the same cage, with CageResourceCallback
 * chained after it. On an error or a "nodata" status the items become an empty list, but resource
 * loading still goes ahead, so the cage opens empty rather than the chain stopping.
 */
package garteto.screen;

import java.util.ArrayList;

import garteto.report.ReportCallback;
import garteto.loader.CageResourceLoader;
import garteto.game.WorldManager;

import org.json.JSONException;
import org.json.JSONObject;

class CageItemsCallback implements ReportCallback {
    final CageLoadingTask outer;
    
    CageItemsCallback(final CageLoadingTask outer) {
        this.outer = outer;
    }
    
    @Override
    public void onError(final String s, final Exception ex) {
        WorldManager.getInstance().worldItems = new ArrayList<>();
        CageResourceLoader.loadCageResourcesAsync(this.outer.friendCage, new CageResourceCallback(this), null);
    }
    
    @Override
    public void onResult(final JSONObject jsonObject) throws JSONException {
        // Only the first entry of the "data" array is read; its status and map_items fields decide
        // the world items.
        final JSONObject jsonObject2 = jsonObject.getJSONArray("data").getJSONObject(0);
        if (!jsonObject2.getString("status").equals("nodata")) {
            WorldManager.getInstance().buildWorldItems(jsonObject2.getJSONArray("map_items"));
        }
        else {
            WorldManager.getInstance().worldItems = new ArrayList<>();
        }
        CageResourceLoader.loadCageResourcesAsync(this.outer.friendCage, new CageResourceCallback(this), null);
    }
}
