/*
 * Loads a creature's adult image off the UI thread and shows it in the selector's image view.
 * doInBackground builds a remote PNG path from the creature id, has CageResourceLoader download it
 * into a cache file when it is absent, and decodes that file. onPostExecute then puts the bitmap
 * into the view with id image, and fades it when the species info is locked.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;

import garteto.util.AppUtils;
import garteto.util.GameConstants;
import garteto.util.GameState;
import garteto.loader.CageResourceLoader;

public class CreatureImageLoader extends AsyncTask<Void, Void, Bitmap> {
  final ItemInfoSelector selector;

  private String creatureId;

  @Override
  protected void onPreExecute() {
  }

  // Never set from the constructor arguments.
  private Context context;

  CreatureImageLoader(ItemInfoSelector selector, String creatureId, String label) {
    super();
    this.selector = selector;
    this.creatureId = creatureId;
    this.context = context;
  }

  @Override
  protected Bitmap doInBackground(Void... params) {
    Bitmap bitmap = null;

    String imageUrl = "http://static.game-assets.example/egypt/resources/creature/adult/" + creatureId + ".png";

    try {
      String cahcePartDir = "/Android/data/com.calnoria.egyptgame/.cache/.shopcache/" + AppUtils.getParentAndFileName(imageUrl);
      File file = CageResourceLoader.downloadFileIfMissing(imageUrl, cahcePartDir, null);

      // Only when the screen's first dimension equals the first entry of the screen size table is
      // the image decoded in two passes: the first reads bounds only, the second uses a sample
      // size chosen for a 55 by 55 target.
      if (GameState.screenSize[0] == GameConstants.screenSizes[0][0]) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        FileInputStream fis = new FileInputStream(file);
        BitmapFactory.decodeStream(fis, null, o);

        //The new size we want to scale to
        final int REQUIRED_SIZE = 55;

        //Find the scale value for the required size
        o.inSampleSize = AppUtils.calculateInSampleSize(o, REQUIRED_SIZE, REQUIRED_SIZE);

        //Decode with inSampleSize
        o.inJustDecodeBounds = false;
        // A new stream is opened because the bounds pass has already read through the first one.
        fis = new FileInputStream(file);
        bitmap = BitmapFactory.decodeStream(fis, null, o);
      }
      else {
        bitmap = BitmapFactory.decodeStream(new FileInputStream(file));
      }
    }
    catch (Exception e) {
      // Any download or decode failure leaves bitmap null, and onPostExecute then passes null to
      // the view.
      e.printStackTrace();
    }
    
    return bitmap;
  }

  @Override
  protected void onPostExecute(Bitmap bitmap) {
    ImageView imageView = (ImageView) selector.findViewById(R.id.image);
    imageView.setImageBitmap(bitmap);

    // An alpha of 100 out of 255 draws locked species faded.
    if (selector.specieInfoData.isLocked())
      imageView.getDrawable().setAlpha(100);
  }
}
