package garteto.dialogs;

import android.graphics.Bitmap;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.view.flingview.CreatureLabItem;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import garteto.report.CreatureApi;
import garteto.loader.CageResourceLoader;
import garteto.util.AppUtils;

/**
 * One background thread loads creature images: it downloads each image if it is missing and hands
 * the bitmap to the UI thread.
 */
public class ImageLoader implements Runnable {
   final BreedDialog owner;
   private volatile boolean running;
   private Map<String, File> imageFiles;
   private Map<String, CreatureLabItem> pendingItems;

   public ImageLoader(BreedDialog owner) {
      this.owner = owner;
      this.running = false;
      this.imageFiles = new HashMap();
      this.pendingItems = new ConcurrentHashMap();
   }

   /**
    * Items are keyed by image URL, so a later row with the same URL replaces the earlier one
    * before it loads.
    */
   public void enqueue(CreatureLabItem item) {
      synchronized(this) {
         String imageUrl = item.getImgUrl();
         this.pendingItems.put(imageUrl, item);
         this.notifyAll();
      }
   }

   // true when no loader thread is active, i.e. a new one has to be started
   public boolean isRunning() {
      return !this.running;
   }

   public void stop() {
      synchronized(this) {
         this.running = false;
         this.notifyAll();
      }
   }

   public void run() {
      // The flag is set outside the lock, so two threads started close together can both enter the
      // loop. The lock is taken only to wait, so enqueue and stop never wait for a download.
      this.running = true;
      while(this.running) {
         if (this.pendingItems.size() > 0) {
            try {
               Set urls = this.pendingItems.keySet();
               Iterator iterator = urls.iterator();

               while(iterator.hasNext()) {
                  String imageUrl = (String)iterator.next();
                  File cacheFile = (File)this.imageFiles.get(imageUrl);
                  // Cache paths are this directory plus the parent folder and file name taken
                  // from the URL.
                  String cacheDirPath = "/Android/data/com.calnoria.egyptgame/.cache/.shopcache/";
                  String cachedFilepath = cacheDirPath + AppUtils.getParentAndFileName(imageUrl);
                  // A download is attempted at most once per URL, because its result is kept
                  // for later requests.
                  if (cacheFile == null) {
                     cacheFile = CageResourceLoader.downloadFileIfMissing(imageUrl, cachedFilepath, null);
                     this.imageFiles.put(imageUrl, cacheFile);
                  }

                  // Each item leaves the queue as it is taken, so rows enqueued during the pass
                  // stay queued; any exception stops the thread.
                  CreatureLabItem item = (CreatureLabItem)this.pendingItems.remove(imageUrl);
                  Bitmap bitmap = this.owner.loadFlippedBitmap(cachedFilepath, cacheFile, item);
                  // Bitmaps are applied on the UI thread because views may only be changed
                  // there.
                  BirdGame.getInstance().activity.runOnUiThread(new ImageApplier(this, item, bitmap));
               }
            } catch (Exception ex) {
               ex.printStackTrace();
               this.running = false;
               String msg = "Exception in ImgLoaderRunnable: " + AppUtils.stackTraceToString(ex);
               CreatureApi.startPreload(msg, BirdGame.getInstance().activity.getApplicationContext());
            }
         } else {
            try {
               // wait() releases the lock, so enqueue() and stop() can get in and wake this
               // loop.
               synchronized(this) {
                  if (this.running && this.pendingItems.isEmpty())
                     this.wait();
               }
            } catch (InterruptedException ex) {
               ex.printStackTrace();
               this.running = false;
               String msg2 = "Exception in ImgLoaderRunnable calling wait() method: " + AppUtils.stackTraceToString(ex);
               CreatureApi.startPreload(msg2, BirdGame.getInstance().activity.getApplicationContext());
            }
         }
      }

   }
}
