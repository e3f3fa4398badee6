/*
 * Applies a successful sync to the current creature. It reads UserDataManager's currentActor
 * throughout, changes the creature's info, respawns it in the current building and swaps the old
 * animal for the new one on the stage. It then clears the current actor and toggles the listener's
 * selection.
 */
package garteto.game;

import garteto.stage.GameStage;
import garteto.screen.GameScreen;
import garteto.creature.Animal;
import garteto.creature.Creature;
import garteto.items.ItemWorker;
import garteto.items.ItemActor2;
import garteto.util.AppUtils;

class PostSyncRunnable implements Runnable
{
    private final boolean refreshFlag;
    private final boolean syncFlag;
    private final ItemActor2 state;
    private final ItemWorker listener;
    final GameSyncCallback owner;

    PostSyncRunnable(GameSyncCallback owner, boolean refreshFlag, boolean syncFlag, ItemActor2 state, ItemWorker listener)
    {
        this.owner = owner;
        this.refreshFlag = refreshFlag;
        this.syncFlag = syncFlag;
        this.state = state;
        this.listener = listener;
    }

    @Override
    public void run()
    {
        // The returned count is not kept; userParrotId must parse as an integer, or this throws
        // before anything changes.
        UserDataManager.getInstance().findCurrentItem().countItemsOfIdAndLevel(Integer.parseInt(this.owner.owner.currentActor.getInfo().userParrotId), UserDataManager.getInstance().getCurrentBuilding().data.slotIndex);
        // With refreshFlag the creature is selected and marked status 2. Otherwise state is
        // treated as an ItemWorker and the creature is removed from it.
        if (this.refreshFlag)
        {
            GameStage.instance.getListener().removeItem((Creature)this.owner.owner.currentActor, false);
            if (this.syncFlag)
            {
                // The reward is computed from age before age is reset below, so this order
                // matters.
                int value = AppUtils.getScaledValue((float)this.owner.owner.currentActor.getInfo().age);

                RewardFeedback.getInstance().applyChangeCenteredWith(10, Integer.valueOf(value), false);

                this.owner.owner.currentActor.getInfo().age = 0;
            }
            this.owner.owner.currentActor.getInfo().stage = 2;
        }
        else
        {
            ((ItemWorker)this.state).resetPending();
            ((ItemWorker)this.state).onItemRemoved((Creature)this.owner.owner.currentActor);
        }
        // Spawned from the info already changed above, so the new creature carries the new stage
        // and age.
        Animal newCreature = GameScreen.instance.spawnCreature(this.owner.owner.currentActor.getInfo(), UserDataManager.getInstance().getCurrentBuilding(), true, false);

        GameStage.instance.removeAnimal(this.owner.owner.currentActor);
        GameStage.instance.addAnimal(newCreature);

        this.listener.resetPending();
        // Cleared only after its last use, because every earlier step reads currentActor.
        UserDataManager.getInstance().setCurrentActor((Animal)null);
        this.listener.toggleSelected();
    }
}
