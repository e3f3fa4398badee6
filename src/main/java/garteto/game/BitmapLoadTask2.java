/*
 * Loads an ad's icon bitmap off the UI thread and hands it to the game for display. The background
 * step keeps the first AdInfo in source and fetches its iconUrl through the loader's ad cache
 * directory. The post-execute step queues a ShowBitmapRunnable on the game, and that runnable
 * reads source back from this task.
 */
package garteto.game;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.config.AdInfo;
import garteto.loader.CageResourceLoader;

class BitmapLoadTask2
extends AsyncTask<AdInfo, Void, Bitmap>
{
    /**
     * Set during the background step and later read by ShowBitmapRunnable; only the first argument
     * passed to execute is kept.
     */
    AdInfo source;
    final AdManager adManager;
    
    BitmapLoadTask2(AdManager adManager) {
        this.adManager = adManager;
    }
    
    @Override
    protected Bitmap doInBackground(final AdInfo... array) {
        return this.loadCachedBitmap(array);
    }
    
    protected Bitmap loadCachedBitmap(final AdInfo... array) {
        this.source = array[0];
        return CageResourceLoader.loadBitmap(this.source.iconUrl, "/Android/data/com.calnoria.egyptgame/.cache/.adcache/");
    }
    
    @Override
    protected void onPostExecute(final Bitmap bitmap) {
        this.showBitmap(bitmap);
    }
    
    protected void showBitmap(final Bitmap bitmap) {
        // A null bitmap queues nothing, so the ad is not shown.
        if (bitmap != null) {
            BirdGame.getInstance().queueRunnable(new ShowBitmapRunnable(this, bitmap));
        }
    }
}
