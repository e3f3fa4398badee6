/*
 * Positive button of the upgrade dialog. It dismisses the dialog and hands the upgrade over to the
 * game thread.
 */
package garteto.items;

import android.view.View;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.config.BuildingConfig;
import garteto.dialogs.CreatureInfoDialog;

class UpgradeConfirmClick implements View.OnClickListener {

    final UpgradeDialogTask owner;
    private final CreatureInfoDialog dialog;
    private final BuildingConfig nextConfig;

    UpgradeConfirmClick(UpgradeDialogTask upgradeDialogTask, CreatureInfoDialog creatureInfoDialog, BuildingConfig buildingConfig) {

        this.owner = upgradeDialogTask;
        this.dialog = creatureInfoDialog;
        this.nextConfig = buildingConfig;
    }

    @Override
    public void onClick(View v) {

        this.dialog.dismiss();
        // Android click handlers run on the UI thread. The ship is changed through queueRunnable
        // instead, so the game loop touches it.
        BirdGame.getInstance().queueRunnable(new UpgradeApplyTask(this, this.nextConfig));
    }
}
