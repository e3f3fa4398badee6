/*
 * Second callback in the friend-cage load, after CageItemsCallback. On success it logs and queues
 * ApplyCageResourcesRunnable through BirdGame, which reads the cage back through this object's
 * outer chain. On error it shows the stack trace plus a resource string, and the chain stops
 * there.
 */
package garteto.screen;

import com.socialin.android.Logger;
import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.util.AppUtils;
import garteto.report.ReportCallback;

import org.json.JSONObject;

class CageResourceCallback implements ReportCallback {
    final CageItemsCallback outer;
    
    CageResourceCallback(final CageItemsCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void onError(final String s, final Exception ex) {
        BirdGame.getInstance().showMessageDialogAsync(3, AppUtils.stackTraceToString(ex) + " " + String.format(BirdGame.getInstance().activity.getResources().getString(2131100475)), true);
    }
    
    @Override
    public void onResult(final JSONObject jsonObject) {
        Logger.debug("loadCageResourcesAsync completed");
        BirdGame.getInstance().queueRunnable(new ApplyCageResourcesRunnable(this));
    }
}
