/*
 * ParrotResultCallback posts this through runOnUi whether or not loading succeeded. Running it
 * hides the activity's progress indicator.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

class ParrotRefreshTask implements Runnable
{
    final ParrotResultCallback callback;
    
    ParrotRefreshTask(final ParrotResultCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void run() {
        BirdGame.getInstance().activity.hideProgress();
    }
}
