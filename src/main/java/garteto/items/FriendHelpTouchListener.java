/*
 * Handles a press on a worker building and serves the worker's pending mode, checking feather
 * first, then help, then coin. Presses from any pointer but the first are refused, and so are
 * presses while another building is waiting for a target. The chosen mode clears its flag on every
 * building in the stage's list and calls runAction(1) on each of them. It then records this worker
 * as the current building and acts: feather submits a purchase through the loading dialog, help
 * claims rewards for the current creature, and coin renames the selected parrot using the worker's
 * item id.
 */
package garteto.items;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.calnoria.android.game.egyptgame.BirdGame;

import java.util.ArrayList;

import garteto.stage.GameStage;
import garteto.creature.Creature;
import garteto.game.ParrotManager;
import garteto.game.SpecieManager;
import garteto.game.GoalManager;
import garteto.game.UserDataManager;

class FriendHelpTouchListener extends DragListener
{
    final ItemWorker worker;
    
    FriendHelpTouchListener(final ItemWorker worker) {
        super(worker);
        this.worker = worker;
    }
    
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
        if (n3 != 0) {
            return false;
        }
        if (this.worker.hasBusyChild()) {
            return false;
        }
        // When the worker is already selected, its grid cell becomes the snap target, and the
        // event stops bubbling so parent actors do not react too.
        if (this.worker.selected) {
            this.snapTarget = this.worker.gameScreen.gameCamera.getCell(this.worker.data.gridX, this.worker.data.gridY);
        }
        inputEvent.setBubbles(!this.worker.selected);
        if (this.worker.featherPending) {
            final ArrayList<ItemWorker> buildingsOfType = GameStage.instance.getBuildingsOfType();
            for (int i = 0; i < buildingsOfType.size(); ++i) {
                if (buildingsOfType.get(i).featherPending) {
                    buildingsOfType.get(i).featherPending = false;
                    buildingsOfType.get(i).runAction(1);
                }
            }
            UserDataManager.getInstance().setCurrentBuilding(this.worker);
            BirdGame.getInstance().activity.getLoadingDialog().submitPurchase(UserDataManager.getInstance().getCurrentGoalGroup(), BirdGame.getInstance().activity.getLoadingDialog().getBuyDialog());
        }
        else if (this.worker.helpPending) {
            final ArrayList<ItemWorker> buildingsOfType2 = GameStage.instance.getBuildingsOfType();
            for (int j = 0; j < buildingsOfType2.size(); ++j) {
                if (buildingsOfType2.get(j).helpPending) {
                    buildingsOfType2.get(j).helpPending = false;
                    buildingsOfType2.get(j).runAction(1);
                }
            }
            UserDataManager.getInstance().setCurrentBuilding(this.worker);
            final Creature creature = (Creature)UserDataManager.getInstance().getCurrentActor();
            String s;
            // With removeOnHelp set, the source item id comes from the stage listener. Otherwise
            // it comes from the creature's spawn area, and the creature is also taken out of that
            // area's item list.
            if (this.worker.removeOnHelp) {
                s = GameStage.instance.getListener().data.userItemId;
            }
            else {
                s = creature.getSpawnArea().data.userItemId;
                creature.getSpawnArea().getItems().remove(creature);
            }
            // Rewards are claimed only when the source differs from this worker, so a creature
            // sent to its own building claims nothing.
            if (!s.equals(this.worker.data.userItemId)) {
                UserDataManager.getInstance().claimItemRewards(creature.getInfo().parrotId, creature.getInfo().userParrotId, this.worker, creature.getSpawnArea(), this.worker.removeOnHelp, this.worker.flagS);
            }
            // Removal also sends stage event 22 and goal event 20, then refreshes and hides the
            // creature's species.
            if (this.worker.removeOnHelp) {
                GameStage.instance.notifyListeners(22, null, null);
                GoalManager.getInstance().handleEvent(20, 0, 0, 0, null);
                SpecieManager.getInstance().refreshSpecie(creature.getInfo().parrotId);
                SpecieManager.getInstance().hideSpecie(creature.getInfo().parrotId);
            }
        }
        else if (this.worker.coinPending) {
            final ArrayList<ItemWorker> buildingsOfType3 = GameStage.instance.getBuildingsOfType();
            for (int k = 0; k < buildingsOfType3.size(); ++k) {
                if (buildingsOfType3.get(k).coinPending) {
                    buildingsOfType3.get(k).coinPending = false;
                    buildingsOfType3.get(k).runAction(1);
                }
            }
            UserDataManager.getInstance().setCurrentBuilding(this.worker);
            // The current building is set before renaming, matching the order used by the other
            // two modes.
            ParrotManager.getInstance().renameSelected(this.worker.data.userItemId);
        }
        // Any first-pointer press that is not refused is consumed, even when no mode is pending.
        return true;
    }
}
