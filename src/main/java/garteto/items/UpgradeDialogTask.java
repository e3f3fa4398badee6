/*
 * Builds and shows the upgrade confirmation dialog on the Android UI thread. Its buttons lead to
 * UpgradeConfirmClick or UpgradeCancelClick.
 */
package garteto.items;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.config.BuildingConfig;
import garteto.dialogs.CreatureInfoDialog;

class UpgradeDialogTask implements Runnable {

    final ShipActor owner;
    private final BuildingConfig currentConfig;
    private final BuildingConfig nextConfig;

    UpgradeDialogTask(ShipActor shipActor, BuildingConfig buildingConfig, BuildingConfig buildingConfig2) {

        this.owner = shipActor;
        this.currentConfig = buildingConfig;
        this.nextConfig = buildingConfig2;
    }

    @Override
    public void run() {

        CreatureInfoDialog dialog = new CreatureInfoDialog(BirdGame.getInstance().activity);
        // The message is formatted with the current config's cost and currency, not the next
        // one's. The next config is passed only to the confirm button.
        dialog.setMessage(String.format(BirdGame.getInstance().activity.getResources().getString(2131100524), new Object[]{Integer.valueOf(this.currentConfig.stateChangeCost), this.currentConfig.stateChangeCurrency}));
        dialog.setPositiveButton(2131100213, new UpgradeConfirmClick(this, dialog, this.nextConfig));
        dialog.setNegativeButton(2131100191, new UpgradeCancelClick(this, dialog));
        dialog.show();
    }
}
