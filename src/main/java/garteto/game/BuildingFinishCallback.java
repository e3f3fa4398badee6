/*
 * Handles completion of a clan request on a map building. On success it stamps the building with a
 * remove date, saves that date to the database, restarts the actor's progress bar and shows reward
 * feedback. It then flags map items and the current world for syncing. Failure and completion do
 * nothing.
 */
package garteto.game;

import garteto.items.ItemActor2;
import garteto.database.GameDatabase;
import garteto.config.BuildingItem;
import garteto.util.AppUtils;

class BuildingFinishCallback
    implements ClanCallback
{

    final WorldManager worldManager;
    private final BuildingItem building;
    private final ItemActor2 actor;

    BuildingFinishCallback(WorldManager worldmanager, BuildingItem buildingitem, ItemActor2 itemactor2)
    {
        worldManager = worldmanager;
        building = buildingitem;
        actor = itemactor2;
    }

    @Override
    public void onSuccess()
    {
        // The same date string goes to both the in-memory building and the database, so the two
        // agree.
        String s = AppUtils.currentDateString();
        building.removeDate = s;
        GameDatabase.getInstance().setMapItemRemoveDate(building, s);
        actor.showProgressBar();
        actor.progressBar.setValueInRange(building.elapsedTime, 0, building.claimTimeInSeconds);
        RewardFeedback.getInstance().applyChangeCenteredWith(5, building, false);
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
