/*
 * Handles a successful building speed-up. It records the speed-up in the database and on the
 * building, and shows reward feedback for the spent amount. It then collects the building's stage
 * object at once and flags map items and the current world for syncing. Failure and completion do
 * nothing.
 */
package garteto.game;

import garteto.database.GameDatabase;
import garteto.config.BuildingItem;
import garteto.stage.GameStage;

class SpeedUpCallback
    implements ClanCallback
{

    private final int amount;
    private final BuildingItem building;
    final WorldManager worldManager;

    SpeedUpCallback(WorldManager worldmanager, BuildingItem buildingitem, int i)
    {
        worldManager = worldmanager;
        building = buildingitem;
        amount = i;
    }

    @Override
    public void onSuccess()
    {
        GameDatabase.getInstance().speedUpMapItem(building);
        building.speedUp = 1;
        RewardFeedback.getInstance().applyChangeCenteredWith(10, Integer.valueOf(amount), false);
        // speedUp is set before collectItem runs, so the collection already sees the building as
        // sped up.
        worldManager.collectItem(GameStage.instance.findObjectByIndex(building));
        GamePreferences.getInstance().setSyncMapItems(true);
        worldManager.setWorldSaved(UserDataManager.getInstance().findCurrentItem().userCageId, false);
    }

    @Override
    public void onFailure()
    {
    }

    @Override
    public void onDone()
    {
    }
}
