/*
 * Defers parsing of cached shop JSON by posting a delayed parse task.
 */
package garteto.game;

import android.os.Handler;

import org.json.JSONObject;

class ShopLoadRunnable implements Runnable {
    private final JSONObject data;
    final ShopManager manager;
    
    ShopLoadRunnable(ShopManager manager, JSONObject data) {
        this.manager = manager;
        this.data = data;
    }
    
    @Override
    public void run() {
        // new Handler() binds to the calling thread's Looper, so the parse runs there after 500
        // ms.
        new Handler().postDelayed(new DelayedShopLoad(this, data), 500);
    }
}
