/*
 * Handles the reply to a sync request for the current creature. On success it queues
 * PostSyncRunnable with the flags, item and listener captured at construction; on either outcome
 * it hides the wait dialog on the UI thread.
 */
package garteto.game;

import org.json.JSONObject;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.items.ItemWorker;
import garteto.items.ItemActor2;
import garteto.report.ReportCallback;

class GameSyncCallback implements ReportCallback
{
    private final boolean refreshFlag;
    private final boolean syncFlag;
    private final ItemActor2 state;
    private final ItemWorker listener;
    final UserDataManager owner;

    GameSyncCallback(UserDataManager owner, boolean refreshFlag, boolean syncFlag, ItemActor2 state, ItemWorker listener)
    {
        this.owner = owner;
        this.refreshFlag = refreshFlag;
        this.syncFlag = syncFlag;
        this.state = state;
        this.listener = listener;
    }

    @Override
    public void onResult(JSONObject response)
    {
        // The local changes are applied only after the server confirms; hiding the dialog is
        // repeated in onError so that both callbacks close it.
        BirdGame.getInstance().queueRunnable(new PostSyncRunnable(this, this.refreshFlag, this.syncFlag, this.state, this.listener));

        BirdGame.getInstance().runOnUi(new RefreshGameRunnable(this));
    }

    /**
     * On error the wait dialog shown for this request is hidden on the UI thread.
     */
    @Override
    public void onError(String response, Exception e)
    {
        BirdGame.getInstance().runOnUi(new RefreshGameRunnable(this));
    }
}
