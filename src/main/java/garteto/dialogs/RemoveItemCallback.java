/*
 * Receives the result of the sell request started from ItemDetailDialog. On success it queues a
 * RemoveItemTask on the game side, which hides the progress indicator and removes the item. On
 * error it logs the response and the exception, then hides the progress indicator and leaves the
 * item in place.
 */
package garteto.dialogs;

import com.socialin.android.Logger;
import garteto.items.ItemActor2;
import garteto.report.ReportCallback;
import org.json.JSONObject;

import com.calnoria.android.game.egyptgame.BirdGame;

class RemoveItemCallback implements ReportCallback
{
    final ItemDetailDialog owner;
    private final ItemActor2 item;

    RemoveItemCallback(final ItemDetailDialog owner, final ItemActor2 item) {
        this.owner = owner;
        this.item = item;
    }
    
    @Override
    public void onResult(final JSONObject ret) {
        BirdGame.getInstance().queueRunnable(new RemoveItemTask(this, this.item));
    }
    
    @Override
    public void onError(final String json, final Exception e) {
        Logger.error("remove item error response: " + json + " e: " + e);
        BirdGame.getInstance().activity.hideProgress();
    }
}
