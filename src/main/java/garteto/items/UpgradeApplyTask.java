/*
 * Runs on the game thread after the upgrade is confirmed. It shows the next state's skin and
 * starts the cost check in showDetails.
 */
package garteto.items;

import garteto.stage.GameStage;
import garteto.config.BuildingConfig;

class UpgradeApplyTask implements Runnable {

    final UpgradeConfirmClick owner;
    private final BuildingConfig nextConfig;

    UpgradeApplyTask(UpgradeConfirmClick upgradeConfirmClick, BuildingConfig buildingConfig) {

        this.owner = upgradeConfirmClick;
        this.nextConfig = buildingConfig;
    }

    @Override
    public void run() {

        // The skin changes at once, even though showDetails may still stop at the resource check.
        this.owner.owner.owner.showCountBubble(this.nextConfig.state);
        this.owner.owner.owner.showDetails();
        GameStage.instance.hudController.getFocusBuilding();
    }
}
