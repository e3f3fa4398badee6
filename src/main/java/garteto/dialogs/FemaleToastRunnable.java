/*
 * Runnable that FemaleCreatureAdapter posts through BirdGame.runOnUi when a row that is not stage
 * 3 is tapped; it shows the msg_scrolling toast.
 */
package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.egyptgame.R;

import garteto.util.AppUtils;

class FemaleToastRunnable implements Runnable {

   final FemaleCreatureAdapter adapter;


   FemaleToastRunnable(FemaleCreatureAdapter adapter) {
      this.adapter = adapter;
   }

   public void run() {
      AppUtils.showToastResId(BirdGame.getInstance().activity, R.string.msg_scrolling, 0);
   }
}
