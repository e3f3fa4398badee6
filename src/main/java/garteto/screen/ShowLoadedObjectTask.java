/*
 * Finds the cage with the given id among the current user's cages, fills it from the response with
 * parseFull, stores it as mapInitializer's friendCage and queues mapInitializer. The lookup comes
 * before parsing, so the id must match one of the user's cages.
 */
package garteto.screen;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.game.UserDataManager;
import garteto.report.ReportCallbackAdapter;

import org.json.JSONObject;

class ShowLoadedObjectTask extends ReportCallbackAdapter
{
    final GameScreen outer;
    private final String id;
    
    ShowLoadedObjectTask(final GameScreen outer, final String id) {
        this.outer = outer;
        this.id = id;
    }
    
    @Override
    public void onResult(final JSONObject jsonObject) {
        this.outer.mapInitializer.friendCage = UserDataManager.getInstance().userInfo.getCageById(this.id);
        this.outer.mapInitializer.friendCage.parseFull(jsonObject);
        BirdGame.getInstance().queueRunnable(this.outer.mapInitializer);
    }
}
