/*
 * PurchaseClickListener posts this runnable while the racing tutorial has not been shown. It
 * creates an InfoDialog2 on the game's activity and shows it.
 */
package garteto.actions;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.dialogs.InfoDialog2;

class ShowIntroDialogRunnable implements Runnable
{
    final PurchaseClickListener owner;
    
    ShowIntroDialogRunnable(final PurchaseClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        new InfoDialog2(BirdGame.getInstance().activity).show();
    }
}
