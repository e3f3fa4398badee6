/*
 * Shows the next queued goal dialog. The head of pendingDialogGoals is removed and displayed
 * unless its status is already 3. In that case it stays queued and no dialog is shown.
 */
package garteto.game;

import garteto.config.Goal;

class ShowNextDialogTask
    implements Runnable
{

    final GoalManager goalManager;

    ShowNextDialogTask(GoalManager goalmanager)
    {
        goalManager = goalmanager;
    }

    @Override
    public void run()
    {
        if (goalManager.pendingDialogGoals.size() > 0 && ((Goal)goalManager.pendingDialogGoals.get(0)).status != 3)
        {
            goalManager.goalDialog.setData((Goal)goalManager.pendingDialogGoals.remove(0));
            goalManager.goalDialog.show();
        }
    }
}
