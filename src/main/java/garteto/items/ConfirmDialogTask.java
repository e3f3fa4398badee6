/*
 * Builds and shows a confirmation dialog for a paid state change of a building. Its confirm button
 * goes to ConfirmClickListener with the onConfirm configuration, and its cancel button goes to
 * CancelClickListener.
 */
package garteto.items;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.config.BuildingConfig;
import garteto.dialogs.CreatureInfoDialog;

class ConfirmDialogTask implements Runnable
{
    final ItemActor2 scene;
    private final BuildingConfig item;
    private final BuildingConfig onConfirm;
    
    ConfirmDialogTask(final ItemActor2 scene, final BuildingConfig item, final BuildingConfig onConfirm) {
        this.scene = scene;
        this.item = item;
        this.onConfirm = onConfirm;
    }
    
    @Override
    public void run() {
        final CreatureInfoDialog dialog = new CreatureInfoDialog(BirdGame.getInstance().activity);
        // Shows the currency as given, except the value "feather", which is replaced by a
        // localized resource string; both branches use the same format string with the cost first.
        dialog.setMessage(this.item.stateChangeCurrency.equals("feather") ? String.format(BirdGame.getInstance().activity.getResources().getString(2131100523), this.item.stateChangeCost, BirdGame.getInstance().activity.getResources().getString(2131100262)) : String.format(BirdGame.getInstance().activity.getResources().getString(2131100523), this.item.stateChangeCost, this.item.stateChangeCurrency));
        dialog.setPositiveButton(2131100213, new ConfirmClickListener(this, dialog, this.onConfirm));
        dialog.setNegativeButton(2131100191, new CancelClickListener(this, dialog));
        dialog.show();
    }
}
