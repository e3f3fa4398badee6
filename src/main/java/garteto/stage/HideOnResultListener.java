/*
 * Timer callback that hides the stage's level bar label when the timer ends, reaching the stage
 * through RefreshEventListener's stage field.
 */
package garteto.stage;

import garteto.util.Timer;
import garteto.util.TimerCallback;

class HideOnResultListener implements TimerCallback {
    final RefreshEventListener outer;
    
    HideOnResultListener(final RefreshEventListener outer) {
        this.outer = outer;
    }
    
    @Override
    public void onTimerEnd(final Timer timer) {
        this.outer.stage.levelBarLabel.setVisible(false);
    }
}
