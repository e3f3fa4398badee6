/*
 * Parses cached shop JSON through the manager, falling back to a server request when parsing
 * fails.
 */
package garteto.game;

import org.json.JSONObject;

class DelayedShopLoad implements Runnable {
    private final JSONObject data;
    final ShopLoadRunnable loader;
    
    DelayedShopLoad(ShopLoadRunnable loader, JSONObject data) {
        this.loader = loader;
        this.data = data;
    }
    
    @Override
    public void run() {
        try {
            this.loader.manager.parseShopData(this.data, false);
        } catch (Exception e) {
            // Any exception, including one thrown from the listener callback, triggers this fetch.
            this.loader.manager.requestShopData();
        }
    }
}
