/*
 * A pooled event that advances goals. The caller fills in the fields, then run walks currentGoals.
 * For each goal whose goalType equals eventType, the matching rule decides whether and by how much
 * curCount grows. At the end the object returns itself to progressEventPool under
 * goalManager.lock, so it must not be used after run.
 */
package garteto.game;

import garteto.config.Goal;
import garteto.stage.GameStage;

class QuestAdvanceRunnable
    implements Runnable
{

    public int eventType;
    final GoalManager goalManager;
    int value;
    int subtype;
    int subtype2;

    QuestAdvanceRunnable(GoalManager goalmanager)
    {
        goalManager = goalmanager;
    }

    @Override
    public void run()
    {
        // flag is not reset for each goal. It holds the result of the latest updateGoalProgress
        // call, and the refresh below runs for every goal while it is true.
        boolean flag = false;
        for (int j = 0; j < goalManager.currentGoals.size(); j++)
        {
            Goal goal = (Goal)goalManager.currentGoals.get(j);
            if (eventType == goal.goalType)
            {
                switch (eventType)
                {
                case 1:
                case 2:
                case 4:
                    if (goal.cage == value && goal.value == subtype)
                    {
                        flag = goalManager.updateGoalProgress(goal, goal.curCount + 1);
                    }
                    break;

                case 5:
                    // Any goal whose cage is at most value counts. For example, value 3 advances
                    // goals with cage 1, 2 or 3.
                    if (goal.cage <= value && goal.value == subtype)
                    {
                        flag = goalManager.updateGoalProgress(goal, goal.curCount + 1);
                    }
                    break;

                case 6:
                    goalManager.checkGoal(goal);
                    break;

                case 20:
                    flag = goalManager.updateGoalProgress(goal, goal.curCount + 1);
                    break;

                case 17:
                    if (goal.value == value)
                    {
                        flag = goalManager.updateGoalProgress(goal, goal.curCount + 1);
                    }
                    break;

                case 18:
                    // The pair matches in either order. Value 4 with subtype 7 advances a goal
                    // with value 4 and cage 7, or with value 7 and cage 4.
                    if (goal.value == value && goal.cage == subtype || goal.value == subtype && goal.cage == value)
                    {
                        flag = goalManager.updateGoalProgress(goal, goal.curCount + 1);
                    }
                    break;

                case 19:
                    flag = goalManager.updateGoalProgress(goal, goal.curCount + 1);
                    break;

                case 21:
                    flag = goalManager.updateGoalProgress(goal, goal.curCount + 1);
                    break;

                case 22:
                    // Types 22 and 23 add value instead of 1. For example, curCount 10 plus value
                    // 5 gives 15.
                    flag = goalManager.updateGoalProgress(goal, goal.curCount + value);
                    break;

                case 23:
                    flag = goalManager.updateGoalProgress(goal, goal.curCount + value);
                    break;

                case 24:
                    if (goal.value == value)
                    {
                        flag = goalManager.updateGoalProgress(goal, goal.curCount + 1);
                    }
                    break;

                case 7:
                case 15:
                    if (goal.value == value)
                    {
                        flag = goalManager.updateGoalProgress(goal, goal.curCount + 1);
                    }
                    break;

                case 8:
                case 12:
                    // For type 8 the cage must equal subtype; type 12 needs no match. Both types
                    // set the count to value outright instead of adding to it.
                    if (eventType != 8 || goal.cage == subtype)
                    {
                        flag = goalManager.updateGoalProgress(goal, value);
                    }
                    break;

                case 16:
                    if (subtype == goal.value && subtype2 == goal.cage)
                    {
                        flag = goalManager.updateGoalProgress(goal, goal.curCount + value);
                    }
                    break;

                default:
                    break;
                }
                if (flag)
                {
                    GameStage.instance.refreshGoalPanel();
                }
            }
        }
        // Once freed, the pool may hand this object out again with new fields.
        synchronized (goalManager.lock)
        {
            goalManager.progressEventPool.free(this);
        }
    }
}
