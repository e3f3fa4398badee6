/*
 * Runs after a successful sale: it hides the progress indicator, removes the stage building named
 * by the detail dialog's itemId, and drops the item's data from the current item list.
 */
package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.stage.GameStage;
import garteto.items.ItemActor2;
import garteto.game.UserDataManager;

class RemoveItemTask implements Runnable
{
    final RemoveItemCallback callback;
    private final ItemActor2 item;
    
    RemoveItemTask(final RemoveItemCallback callback, final ItemActor2 item) {
        this.callback = callback;
        this.item = item;
    }
    
    @Override
    public void run() {
        BirdGame.getInstance().activity.hideProgress();
        // The stage may be gone when this runs; the data list is updated either way.
        if (GameStage.instance != null) {
            GameStage.instance.removeBuildingByName(this.callback.owner.itemId);
        }
        UserDataManager.getInstance().findCurrentItem().items.remove(this.item.data);
    }
}
