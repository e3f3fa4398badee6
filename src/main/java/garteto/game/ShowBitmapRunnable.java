/*
 * Runs on the game's queue once an ad icon has loaded. It stores the icon in the task's AdInfo and
 * shows the ad through GameStage. Only after that does it load the full image from the same cache
 * directory and store it.
 */
package garteto.game;

import android.graphics.Bitmap;

import garteto.loader.CageResourceLoader;
import garteto.stage.GameStage;

class ShowBitmapRunnable implements Runnable
{
    private final Bitmap bitmap;
    final BitmapLoadTask2 task;
    
    ShowBitmapRunnable(final BitmapLoadTask2 task, final Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }
    
    @Override
    public void run() {
        this.task.source.setIcon(this.bitmap);
        GameStage.instance.showAdImage(this.task.source);
        this.task.source.setImage(CageResourceLoader.loadBitmap(this.task.source.imageUrl, "/Android/data/com.calnoria.egyptgame/.cache/.adcache/"));
    }
}
