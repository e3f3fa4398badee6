/*
 * Applies the friend cage once CageLoadCallback reports its resources loaded, using the same steps
 * as CageApplyRunnable: applyMap on the GameScreen, reload the map switcher when set, then hide
 * progress. Exceptions are printed and reported with the stack trace and the cage's text.
 */
package garteto.screen;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.util.AppUtils;

class CageLoadSuccessRunnable implements Runnable {
    final CageLoadCallback outer;
    
    CageLoadSuccessRunnable(final CageLoadCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        try {
            // outer.outer is the LoadCageRunnable that holds friendCage; its outer is the
            // GameScreen.
            this.outer.outer.outer.applyMap(this.outer.outer.friendCage);
            if (this.outer.outer.outer.mapSwitcher != null) {
                this.outer.outer.outer.mapSwitcher.load();
            }
            BirdGame.getInstance().activity.hideProgress();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            BirdGame.getInstance().showMessageDialogAsync(3, AppUtils.stackTraceToString(ex) + " \n " + String.format(BirdGame.getInstance().activity.getResources().getString(2131100472)) + ": " + this.outer.outer.friendCage.toString(), true);
        }
    }
}
