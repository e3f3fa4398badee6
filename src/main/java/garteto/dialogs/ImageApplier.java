/*
 * Runnable that ImageLoader posts to the Android UI thread with a loaded bitmap; it hands the
 * bitmap to the row's showImage there, because views may only be changed on the UI thread.
 */
package garteto.dialogs;

import android.graphics.Bitmap;

import com.calnoria.android.view.flingview.CreatureLabItem;

class ImageApplier implements Runnable {

   final ImageLoader loader;
   private final CreatureLabItem item;
   private final Bitmap bitmap;

   ImageApplier(ImageLoader loader, CreatureLabItem item, Bitmap bitmap) {
      this.loader = loader;
      this.item = item;
      this.bitmap = bitmap;
   }

   public void run() {
      this.item.showImage(this.bitmap);
   }
}
