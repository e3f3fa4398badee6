/*
 * Runnable that wraps a single call: it updates the GoalManager singleton's current goals for the
 * Cage captured at construction.
 */
package garteto.screen;

import garteto.config.Cage;
import garteto.game.GoalManager;

class ApplyTaskRunnable implements Runnable {
    final GameScreen outer;
    private final Cage cage;
    
    ApplyTaskRunnable(final GameScreen outer, final Cage cage) {
        this.outer = outer;
        this.cage = cage;
    }
    
    @Override
    public void run() {
        GoalManager.getInstance().updateCurrentGoals(this.cage);
    }
}
