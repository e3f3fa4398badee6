/*
 * Final step of the friend-cage load begun by CageLoadingTask, run after CageResourceCallback
 * reports the resources loaded. It reaches the GameScreen through the chain CageResourceCallback,
 * CageItemsCallback, CageLoadingTask. It then applies that task's friendCage, reloads the map
 * switcher when one is set, hides progress and returns from the cage view. Any exception becomes
 * an error dialog instead.
 */
package garteto.screen;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.util.AppUtils;

class ApplyCageResourcesRunnable implements Runnable {
    final CageResourceCallback outer;
    
    ApplyCageResourcesRunnable(final CageResourceCallback outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        try {
            // outer.outer.outer is the CageLoadingTask that holds friendCage; one more outer is
            // the GameScreen.
            this.outer.outer.outer.outer.applyMap(this.outer.outer.outer.friendCage);
            if (this.outer.outer.outer.outer.mapSwitcher != null) {
                this.outer.outer.outer.outer.mapSwitcher.load();
            }
            BirdGame.getInstance().activity.hideProgress();
            GameScreen.loaded = false;
            this.outer.outer.outer.outer.backFromCage();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // There are two message variants: with a cage the cage's text is appended after a
            // colon; without one, toString is never called on null.
            if (this.outer.outer.outer.friendCage != null) {
                BirdGame.getInstance().showMessageDialogAsync(3, AppUtils.stackTraceToString(ex) + " \n " + String.format(BirdGame.getInstance().activity.getResources().getString(2131100473)) + ": " + this.outer.outer.outer.friendCage.toString(), true);
            }
            else {
                BirdGame.getInstance().showMessageDialogAsync(3, AppUtils.stackTraceToString(ex) + " \n " + String.format(BirdGame.getInstance().activity.getResources().getString(2131100474)), true);
            }
        }
    }
}
