/*
 * Response handler that parses the full payload into animationSwitcher's existing friendCage, then
 * queues animationSwitcher itself as a runnable. Only onResult is overridden, and the other
 * callbacks keep ReportCallbackAdapter's behavior.
 */
package garteto.screen;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.report.ReportCallbackAdapter;

import org.json.JSONObject;

class RefreshCageTask extends ReportCallbackAdapter
{
    final GameScreen outer;
    
    RefreshCageTask(final GameScreen outer) {
        this.outer = outer;
    }
    
    @Override
    public void onResult(final JSONObject jsonObject) {
        this.outer.animationSwitcher.friendCage.parseFull(jsonObject);
        BirdGame.getInstance().queueRunnable(this.outer.animationSwitcher);
    }
}
