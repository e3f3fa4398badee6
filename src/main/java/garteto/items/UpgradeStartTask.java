/*
 * Turns the result of a resource check into a ship upgrade. On success the owner starts building
 * the next level's config and then the server is told of the upgrade; the other two outcomes
 * change nothing.
 */
package garteto.items;

import garteto.config.BuildingConfig;
import garteto.game.ClanCallback;
import garteto.report.CreatureApi;

/**
 * Answer to the resource check before a ship's next level: with enough resources the ship starts
 * building (which charges the level's cost) and the server is told, as PlacementCallback does for
 * other items. Without them PromptHelper has already opened the shop, so nothing is left to do.
 */
class UpgradeStartTask implements ClanCallback {

	final ShipActor owner;
	private final BuildingConfig nextConfig;

	UpgradeStartTask(ShipActor owner, BuildingConfig nextConfig) {
		this.owner = owner;
		this.nextConfig = nextConfig;
	}

	@Override
	public void onSuccess() {
		owner.startBuilding(nextConfig);
		// The call passes no callback, so nothing here reacts to the server's answer.
		CreatureApi.upgradeUserItem(owner.shipData.userItemId, null);
	}

	@Override
	public void onFailure() {
		// the shop dialog is already on its way
	}

	@Override
	public void onDone() {
		// nothing was changed
	}
}
