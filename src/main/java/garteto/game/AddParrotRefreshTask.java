/*
 * ParrotAddTask posts this through runOnUi after spawning a bird directly. Running it hides the
 * activity's progress indicator.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

class AddParrotRefreshTask implements Runnable
{
    final ParrotAddTask task;
    
    AddParrotRefreshTask(final ParrotAddTask task) {
        this.task = task;
    }
    
    @Override
    public void run() {
        BirdGame.getInstance().activity.hideProgress();
    }
}
