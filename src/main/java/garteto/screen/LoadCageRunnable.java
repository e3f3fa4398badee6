/*
 * Entry point for showing a cage with scale mode 1, and friendCage must be set before run. Either
 * route ends in applying the cage: resources are loaded and then CageLoadCallback queues
 * CageLoadSuccessRunnable, or CageApplyRunnable is queued directly.
 */
package garteto.screen;

import garteto.util.GameState;
import garteto.config.Cage;
import garteto.loader.CageResourceLoader;

import com.calnoria.android.game.egyptgame.BirdGame;

class LoadCageRunnable implements Runnable {
    Cage friendCage;
    final GameScreen outer;
    
    LoadCageRunnable(final GameScreen outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        GameState.scaleMode = 1;
        // Resources are loaded first unless the cage already has them
        if (!this.friendCage.resLoaded) {
            CageResourceLoader.loadCageResourcesAsync(this.friendCage, new CageLoadCallback(this), null);
        }
        else {
            BirdGame.getInstance().queueRunnable(new CageApplyRunnable(this));
        }
    }
}
