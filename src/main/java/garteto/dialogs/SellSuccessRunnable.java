/*
 * Runs after a successful sale: if a GameStage still exists, it removes the sold creature through
 * the stage's listener, sets ActionMenu.currentMode to 0 and reopens the creature menu on the
 * dialog's HUD.
 */
package garteto.dialogs;

import garteto.actions.ActionMenu;
import garteto.stage.GameStage;

class SellSuccessRunnable implements Runnable {

   final SellResponseListener listener;


   SellSuccessRunnable(SellResponseListener listener) {
      this.listener = listener;
   }

   public void run() {
      if(GameStage.instance != null) {
         GameStage.instance.getListener().removeItem(this.listener.listener.dialog.creature, true);
         ActionMenu.currentMode = 0;
         this.listener.listener.dialog.game.hudController.showCreatureMenu(GameStage.instance.getListener());
      }
   }
}
