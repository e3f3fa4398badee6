/*
 * Touch handler shared by SellHintDialog's Adopt button and its creature tile: it closes and hides
 * the dialog first, then, depending on ShopManager.loaded, either toasts that the store is not
 * loaded or starts item selection for the dialog's creature.
 */
package garteto.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.game.ShopManager;
import garteto.game.UserDataManager;

class AdoptTouchListener extends InputListener {

   final SellHintDialog dialog;


   AdoptTouchListener(SellHintDialog dialog) {
      this.dialog = dialog;
   }

   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      this.dialog.close();
      this.dialog.setVisible(false);
      if(!ShopManager.loaded) {
         // Touches arrive on the libGDX render thread, so the toast is handed to the Android UI
         // thread rather than shown here.
         BirdGame.getInstance().activity.runOnUiThread(new AdoptToastRunnable(this));
         return true;
      } else {
         UserDataManager.getInstance().startItemSelection(this.dialog.creature, false);
         return true;
      }
   }
}
