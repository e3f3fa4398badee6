package garteto.game;

import garteto.config.Cage;

/**
 * Runnable that asks the goal manager to rebuild its current goals, passing a null group.
 */
class RefreshTask implements Runnable
{
    final GoalManager goalManager;

    RefreshTask(GoalManager goalmanager)
    {
        goalManager = goalmanager;
    }

    @Override
    public void run()
    {
        // The cast picks the updateCurrentGoals overload that takes a Cage.
        goalManager.updateCurrentGoals((Cage) null);
    }
}
