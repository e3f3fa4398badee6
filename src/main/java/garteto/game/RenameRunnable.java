/*
 * Applies an accepted rename to the selected bird and takes it out of storage. The title changes,
 * the bird leaves the stored lists, an actor is spawned for it in the current building, and it
 * joins the current item's parrots. Then the building's selection is toggled. selected must still
 * be set when this runs.
 */
package garteto.game;

import garteto.screen.GameScreen;

class RenameRunnable
    implements Runnable
{

    private final String name;
    final ParrotRenameCallback renameCallback;

    RenameRunnable(ParrotRenameCallback parrotrenamecallback, String s)
    {
        renameCallback = parrotrenamecallback;
        name = s;
    }

    @Override
    public void run()
    {
        renameCallback.parrotManager.selected.title = name;
        renameCallback.parrotManager.creatures.remove(renameCallback.parrotManager.selected);
        ShopManager.getInstance().inventoryItems.remove(renameCallback.parrotManager.selected);
        GameScreen.instance.spawnCreatureWithActor(renameCallback.parrotManager.selected, UserDataManager.getInstance().getCurrentBuilding(), true);
        UserDataManager.getInstance().findCurrentItem().parrots.add(renameCallback.parrotManager.selected);
        UserDataManager.getInstance().getCurrentBuilding().toggleSelected();
    }
}
