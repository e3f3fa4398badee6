/*
 * Handles the server reply to removing an item. Success queues RemoveItemRunnable to drop the item
 * locally, while an error is only logged and leaves the item in place.
 */
package garteto.game;

import org.json.JSONObject;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.socialin.android.Logger;
import garteto.items.ItemActor2;
import garteto.report.ReportCallback;

class RemoveItemCallback implements ReportCallback
{
    private final ItemActor2 item;
    final UserDataManager owner;

    RemoveItemCallback(UserDataManager owner, ItemActor2 doorItem)
    {
        this.owner = owner;
        this.item = doorItem;
    }

    @Override
    public void onResult(JSONObject response)
    {
        // The local removal goes through queueRunnable instead of running on the callback's
        // thread.
        BirdGame.getInstance().queueRunnable(new RemoveItemRunnable(this, this.item));
    }

    @Override
    public void onError(String response, Exception e)
    {
        Logger.debug("remove item error response: " + response + " e: " + e);
    }
}
