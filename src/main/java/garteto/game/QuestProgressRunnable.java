/*
 * A pooled event that advances the current goals whose goalType equals eventType, but only those
 * whose cage is 0 or matches the current world. Most matches add 1 to curCount, type 10 adds the
 * absolute value, and type 6 leaves the decision to checkGoal. The goal panel refreshes at most
 * once, after the loop. The object then returns to goalEventPool under the lock.
 */
package garteto.game;

import garteto.config.Goal;
import garteto.stage.GameStage;

class QuestProgressRunnable
    implements Runnable
{

    public int eventType;
    final GoalManager goalManager;
    public int targetDepth;
    public int value;

    QuestProgressRunnable(GoalManager goalmanager)
    {
        goalManager = goalmanager;
    }

    @Override
    public void run()
    {
        boolean flag = false;
        for (int i = 0; i < goalManager.currentGoals.size(); i++)
        {
            Goal goal = (Goal)goalManager.currentGoals.get(i);
            // A goal counts when its cage is 0 (any level) or equals the current world's index plus
            // one.
            if ((goal.cage == 0 || goal.cage == UserDataManager.getInstance().findCurrentItem().worldIndex + 1) && eventType == goal.goalType)
            {
                switch (eventType)
                {
                case 1:
                case 2:
                case 3:
                case 4:
                case 9:
                case 14:
                    // targetDepth is compared with the goal's value, and a match adds 1.
                    if (goal.value == targetDepth)
                    {
                        flag = goalManager.updateGoalProgress(goal, goal.curCount + 1);
                    }
                    break;

                case 5:
                    if (goal.value == targetDepth)
                    {
                        flag = goalManager.updateGoalProgress(goal, goal.curCount + 1);
                    }
                    break;

                case 6:
                    goalManager.checkGoal(goal);
                    break;

                case 8:
                case 11:
                case 12:
                case 13:
                    flag = goalManager.updateGoalProgress(goal, goal.curCount + 1);
                    break;

                case 10:
                    // The absolute value is used, so a change of -30 adds 30. The result of this
                    // call does not set flag.
                    goalManager.updateGoalProgress(goal, goal.curCount + Math.abs(value));
                    break;

                default:
                    break;
                }
            }
        }
        // The refresh is skipped while GameStage.instance is null.
        if (flag && GameStage.instance != null)
        {
            GameStage.instance.refreshGoalPanel();
        }
        synchronized (goalManager.lock)
        {
            goalManager.goalEventPool.free(this);
        }
    }
}
