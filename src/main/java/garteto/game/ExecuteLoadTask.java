/*
 * Starts a fresh AsyncBitmapTask for one goal each time it runs. A new task is needed because an
 * AsyncTask can execute only once.
 */
package garteto.game;

import garteto.config.Goal;

class ExecuteLoadTask
    implements Runnable
{

    private final Goal creature;
    final GoalManager goalManager;

    ExecuteLoadTask(GoalManager goalmanager, Goal g)
    {
        goalManager = goalmanager;
        creature = g;
    }

    @Override
    public void run()
    {
        (new AsyncBitmapTask(goalManager)).execute(new Goal[] {
            creature
        });
    }
}
