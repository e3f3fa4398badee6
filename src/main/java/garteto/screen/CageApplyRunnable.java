/*
 * Apply step that LoadCageRunnable queues when its friend cage already has resources loaded. It
 * applies that cage to the GameScreen map, reloads the map switcher if one exists and hides the
 * progress indicator. Failures are caught and shown as an error dialog with the stack trace.
 */
package garteto.screen;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.util.AppUtils;

class CageApplyRunnable implements Runnable {
    final LoadCageRunnable outer;
    
    CageApplyRunnable(final LoadCageRunnable outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        try {
            // outer.outer is the GameScreen that owns the LoadCageRunnable.
            this.outer.outer.applyMap(this.outer.friendCage);
            if (this.outer.outer.mapSwitcher != null) {
                this.outer.outer.mapSwitcher.load();
            }
            BirdGame.getInstance().activity.hideProgress();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // The message includes the cage.
            BirdGame.getInstance().showMessageDialogAsync(3, AppUtils.stackTraceToString(ex) + " \n " + String.format(BirdGame.getInstance().activity.getResources().getString(2131100472)) + ": " + String.valueOf(this.outer.friendCage), true);
        }
    }
}
