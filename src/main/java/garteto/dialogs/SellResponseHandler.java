/*
 * Callback for the sale request: on success it queues a SellSuccessTask that removes the sold
 * creature locally, and in both outcomes it hands a HideLoadingTask to runOnUi so the wait dialog
 * shown by SellConfirmClickListener is closed.
 */
package garteto.dialogs;

import org.json.JSONObject;

import garteto.items.ItemWorker;
import garteto.report.ReportCallback;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.socialin.android.Logger;

class SellResponseHandler implements ReportCallback
{
    final SellCreatureTask owner;
    
    private final ItemWorker item;
    
    SellResponseHandler(final SellCreatureTask owner, final ItemWorker item) {
        this.owner = owner;
        this.item = item;
    }
    
    @Override
    public void onResult(final JSONObject jsonObject) {
        BirdGame.getInstance().queueRunnable(new SellSuccessTask(this, this.item));
        BirdGame.getInstance().runOnUi(new HideLoadingTask(this));
    }
    
    @Override
    public void onError(final String s, final Exception ex) {
        // On error the wait dialog is hidden as well.
        Logger.error("sell creature error response: " + s + " e: " + ex);
        BirdGame.getInstance().runOnUi(new HideLoadingTask(this));
    }
}
