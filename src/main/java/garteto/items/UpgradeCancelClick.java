/*
 * Negative button of the upgrade dialog. It only dismisses the dialog, and the ship is left
 * unchanged.
 */
package garteto.items;

import android.view.View;

import garteto.dialogs.CreatureInfoDialog;

class UpgradeCancelClick implements View.OnClickListener {

    final UpgradeDialogTask owner;
    private final CreatureInfoDialog dialog;

    UpgradeCancelClick(UpgradeDialogTask upgradeDialogTask, CreatureInfoDialog creatureInfoDialog) {

        this.owner = upgradeDialogTask;
        this.dialog = creatureInfoDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
