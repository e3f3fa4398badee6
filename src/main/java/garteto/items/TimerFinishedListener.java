/*
 * Timer callback for a BreedScene breed. Each call counts remainBreedSeconds down by one. The call
 * that finds it at 0 completes the record, toggles selection, re-enables touch and unregisters the
 * timer. For example, starting at 2, the third call completes.
 */
package garteto.items;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.util.Timer;
import garteto.util.TimerCallback;

class TimerFinishedListener implements TimerCallback
{
    final BreedScene owner;

    TimerFinishedListener(final BreedScene paramBreedScene) {
        super();
        this.owner = paramBreedScene;
    }

    @Override
    public void onTimerEnd(final Timer timer) {
        if (this.owner.pendingRecord.remainBreedSeconds == 0) {
            this.owner.toggleSelected();
            this.owner.pendingRecord.completed = true;
            this.owner.enableTouch();
            BirdGame.getInstance().removeUpdateable(timer);
        }
        else {
            this.owner.pendingRecord.remainBreedSeconds--;
        }
    }
}
