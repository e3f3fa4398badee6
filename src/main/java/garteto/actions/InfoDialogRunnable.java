/*
 * Builds and shows a CreatureInfoDialog on the activity that asks about buying the current unit.
 * The message is string resource 2131100602 formatted with price, priceCurrency and type, in that
 * order. The positive button leads to ConfirmClickListener and the negative button to
 * CancelClickListener.
 */
package garteto.actions;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.AppUtils;
import garteto.dialogs.CreatureInfoDialog;

class InfoDialogRunnable implements Runnable
{
    final ShowInfoDialogListener owner;
    
    InfoDialogRunnable(final ShowInfoDialogListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        final CreatureInfoDialog creatureInfoDialog = new CreatureInfoDialog(BirdGame.getInstance().activity);
        creatureInfoDialog.setMessage(String.format(AppUtils.getStringRes(2131100602), this.owner.owner.currentUnit.data.price, this.owner.owner.currentUnit.data.priceCurrency, this.owner.owner.currentUnit.data.type));
        creatureInfoDialog.setPositiveButton(2131100213, new ConfirmClickListener(this, creatureInfoDialog));
        creatureInfoDialog.setNegativeButton(2131100191, new CancelClickListener(this, creatureInfoDialog));
        // Both button listeners hold this dialog, so each one can dismiss it when clicked.
        creatureInfoDialog.show();
    }
}
