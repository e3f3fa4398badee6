/*
 * Builds and shows the purchase confirmation dialog on the Android UI thread, where
 * PurchaseClickListener posts it. The message is a format string resource with the card price
 * filled in. The positive button leads to PurchaseConfirmClickListener and the negative one to
 * DialogDismissClickListener.
 */
package garteto.shuffle;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.config.CardAlbum;
import garteto.dialogs.CreatureInfoDialog;

class PurchaseDialogRunnable implements Runnable
{
    private final CardHolder item;
    final PurchaseClickListener parent;
    private final CardAlbum upgrade;
    
    PurchaseDialogRunnable(final PurchaseClickListener parent, final CardHolder item, final CardAlbum upgrade) {
        this.parent = parent;
        this.item = item;
        this.upgrade = upgrade;
    }
    
    @Override
    public void run() {
        final CreatureInfoDialog creatureInfoDialog = new CreatureInfoDialog(BirdGame.getInstance().activity);
        creatureInfoDialog.setMessage(String.format(BirdGame.getInstance().activity.getResources().getString(2131100631), this.item.cardData.getInfo().price));
        // The dialog itself is handed to the listener so it can dismiss the dialog before the
        // purchase starts.
        creatureInfoDialog.setPositiveButton(2131100213, new PurchaseConfirmClickListener(this, this.item, creatureInfoDialog, this.upgrade));
        creatureInfoDialog.setNegativeButton(2131100191, new DialogDismissClickListener(this, creatureInfoDialog));
        creatureInfoDialog.show();
    }
}
