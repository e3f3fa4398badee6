/*
 * Reply handler for ClanManager.searchClans. On a result it hides the wait dialog and posts
 * ClanSearchResultTask through BirdGame.runOnUi, which parses the response and calls the
 * ClanListCallback.
 */
package garteto.game;

import org.json.JSONObject;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.report.ReportCallback;
import garteto.dialogs.ClanListCallback;

class ClanSearchHandler implements ReportCallback {
    final ClanManager manager;
    private final ClanListCallback callback;

    ClanSearchHandler(ClanManager clanManager, ClanListCallback clanListCallback) {
        this.manager = clanManager;
        this.callback = clanListCallback;
    }

    @Override
    public void onResult(JSONObject response) {
        // Hidden before the task is posted, so the dialog closes even if parsing later fails.
        BirdGame.getInstance().hideWaitDialog();
        BirdGame.getInstance().runOnUi(new ClanSearchResultTask(this, response, this.callback));
    }

    /**
     * The callback is not called on an error; the wait dialog and the search's progress are hidden.
     */
    @Override
    public void onError(String reason, Exception e) {
        BirdGame.getInstance().hideWaitDialog();
        BirdGame.getInstance().activity.hideProgress();
    }
}
