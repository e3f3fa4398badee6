/*
 * Runnable that AdoptTouchListener posts to the Android UI thread when the shop has not loaded; it
 * shows the store_not_loaded toast.
 */
package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.egyptgame.R;

import garteto.util.AppUtils;

class AdoptToastRunnable implements Runnable {

   final AdoptTouchListener listener;


   AdoptToastRunnable(AdoptTouchListener listener) {
      this.listener = listener;
   }

   public void run() {
      AppUtils.showToastResId(BirdGame.getInstance().activity, R.string.store_not_loaded, 0);
   }
}
