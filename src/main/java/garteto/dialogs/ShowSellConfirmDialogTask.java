/*
 * Builds and shows the sale confirmation: the message is a format string filled with the
 * creature's name and sellPriceCoins, the positive button goes to SellConfirmClickListener and the
 * negative to DismissClickListener2.
 */
package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;

class ShowSellConfirmDialogTask implements Runnable
{
    final TouchDownListener owner;
    
    ShowSellConfirmDialogTask(final TouchDownListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        final CreatureInfoDialog creatureInfoDialog = new CreatureInfoDialog(BirdGame.getInstance().activity);
        // The name comes before the price, so the format string must take its arguments in that
        // order.
        creatureInfoDialog.setMessage(String.format(BirdGame.getInstance().activity.getResources().getString(2131100204), this.owner.owner.creature.getInfo().name, this.owner.owner.creature.getInfo().sellPriceCoins));
        creatureInfoDialog.setPositiveButton(2131100213, new SellConfirmClickListener(this, creatureInfoDialog));
        creatureInfoDialog.setNegativeButton(2131100191, new DismissClickListener2(this, creatureInfoDialog));
        creatureInfoDialog.show();
    }
}
