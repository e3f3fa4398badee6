/*
 * Posted to the UI thread by PlacementCallback.onSuccess to show the wait dialog while the upgrade
 * request runs.
 */
package garteto.items;

import com.calnoria.android.game.egyptgame.BirdGame;

class ResumeRunnable implements Runnable
{
    final PlacementCallback owner;
    
    ResumeRunnable(final PlacementCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        BirdGame.getInstance().showWaitDialog();
    }
}
