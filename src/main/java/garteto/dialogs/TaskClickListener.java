package garteto.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.map.ContractCard;
import garteto.game.BoardManager;
import garteto.game.SoundManager;

/**
 * Handles a click on one contract marker. For an unlocked marker it plays a sound for the good
 * type, may rebind the panel's building, and selects the marker. For a locked one it queues a
 * toast.
 */
class TaskClickListener extends ClickListener {
    final ConstructionPanel panel;
    private final int taskIndex;
    private final ContractCard task;

    TaskClickListener(ConstructionPanel panel, int taskIndex,
                      ContractCard task) {
        this.panel = panel;
        this.taskIndex = taskIndex;
        this.task = task;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        // selected is the lock flag set by updateTaskStates, not the chosen state.
        if (!BoardManager.getInstance().getMarkers().get(taskIndex).selected) {
            // Good types other than stone and food play no sound.
            if (task.getContract().goodType.equals("stone")) {
                SoundManager.getInstance().playSound("quarriesSelect", false);
            } else if (task.getContract().goodType.equals("food")) {
                SoundManager.getInstance().playSound("farmSelect", false);
            }

            // Only a docked building (foodItemState 0) stays bound. Otherwise the first block not away
            // (foodItemState 1) is chosen.
            if (panel.building == null || panel.building.shipData.foodItemState != 0) {
                panel.selectFirstAvailable();
            }

            // The 0-based index is turned into the panel's 1-based selectedIndex inside
            // selectTask.
            panel.selectTask(taskIndex);
        } else {
            BirdGame.getInstance().queueRunnable(new TaskLockedToast(this));
        }
    }
}
