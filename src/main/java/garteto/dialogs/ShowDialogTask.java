/*
 * Runnable posted to the UI thread from InventoryDialog.onDismiss; it asks the activity to show
 * dialog 11.
 */
package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;

class ShowDialogTask implements Runnable
{
    final InventoryDialog dialog;
    
    ShowDialogTask(final InventoryDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void run() {
        BirdGame.getInstance().activity.showDialog(11);
    }
}
