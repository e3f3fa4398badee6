/*
 * Shows a ContractDialog for the current item, then toggles the item's selection unless a tutorial
 * is active. When there is no tutorial manager at all, the toggle always happens.
 */
package garteto.actions;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.dialogs.ContractDialog;
import garteto.tutorial.TutorialManager;

class ShowInfoDialogRunnable implements Runnable {
    final ShowInfoDialogListener2 owner;

    @Override
    public void run() {
        ContractDialog dialog = new ContractDialog(BirdGame.getInstance().activity, 0x7f070010, owner.owner.currentItem);
        dialog.show();
        if (TutorialManager.instance == null || !TutorialManager.instance.isActive())
            owner.owner.currentItem.toggleSelected();
    }

    ShowInfoDialogRunnable(ShowInfoDialogListener2 showinfodialoglistener21) {
        owner=showinfodialoglistener21;
    }
}
