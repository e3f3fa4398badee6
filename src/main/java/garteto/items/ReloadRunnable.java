/*
 * Posted to the UI thread by UpgradeResponseListener after the upgrade answer arrives, to close
 * the wait dialog.
 */
package garteto.items;

import com.calnoria.android.game.egyptgame.BirdGame;

class ReloadRunnable implements Runnable
{
    final UpgradeResponseListener owner;
    
    ReloadRunnable(final UpgradeResponseListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        BirdGame.getInstance().hideWaitDialog();
    }
}
