package garteto.dialogs;

import android.view.View;

import garteto.game.UserDataManager;

/**
 * Positive choice (Move): makes the creature the current actor and offers its habitats other than its own as targets.
 */
class ConfirmActionClickListener implements View.OnClickListener
{
    final ShowConfirmDialogTask owner;
    
    private final CreatureInfoDialog dialog;
    
    ConfirmActionClickListener(final ShowConfirmDialogTask owner, final CreatureInfoDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        // Interactive mode is turned on before selection starts so the selection runs in that
        // mode.
        UserDataManager.getInstance().setInteractive(true);
        UserDataManager.getInstance().setCurrentActor(this.owner.owner.owner.creature);
        UserDataManager.getInstance().matchAndRewardItemsSimple(this.owner.owner.owner.creature.getInfo().habitats, false);
        this.dialog.dismiss();
    }
}
