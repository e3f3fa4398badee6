/*
 * Handles the goal dialog's confirm button. It refreshes the progress dialog if it is showing,
 * then closes the goal dialog.
 */
package garteto.game;

import android.view.View;

import garteto.database.GameDatabase;
import garteto.config.Goal;

class ConfirmClickListener
    implements android.view.View.OnClickListener
{

    final GoalManager goalManager;

    ConfirmClickListener(GoalManager goalmanager)
    {
        goalManager = goalmanager;
    }

    @Override
    public void onClick(View view)
    {
        if (goalManager.dialogShowing)
        {
            goalManager.progressDialog.refreshItems();
        }
        goalManager.goalDialog.dismiss();
        Goal goal = goalManager.goalDialog.getData();
        // A goal that has not yet reached status 3 is moved there, saved, reloaded and rewarded. A
        // repeat confirm of the same goal then does nothing, so the reward is not given twice.
        if (goal.status != 3)
        {
            goal.status = 3;
            GameDatabase.getInstance().insertGoal(goal);
            GoalManager.getInstance().reloadGoals();
            RewardFeedback.getInstance().applyChangeCenteredWith(13, goal, false);
        }
    }
}
