/*
 * Callback for the resource load started by LoadCageRunnable. A result, whose content is ignored,
 * queues CageLoadSuccessRunnable through BirdGame to apply the cage. An error only passes the
 * stack trace to showMessageDialogAsync, so the cage is not applied.
 */
package garteto.screen;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.util.AppUtils;
import garteto.report.ReportCallback;

import org.json.JSONObject;

class CageLoadCallback implements ReportCallback {
    final LoadCageRunnable outer;
    
    CageLoadCallback(final LoadCageRunnable outer) {
        this.outer = outer;
    }
    
    @Override
    public void onError(final String s, final Exception ex) {
        BirdGame.getInstance().showMessageDialogAsync(3, AppUtils.stackTraceToString(ex), true);
    }
    
    @Override
    public void onResult(final JSONObject jsonObject) {
        BirdGame.getInstance().queueRunnable(new CageLoadSuccessRunnable(this));
    }
}
