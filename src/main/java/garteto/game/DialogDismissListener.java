/*
 * When a goal dialog closes, this either schedules the next queued goal dialog after a delay or,
 * if the queue is empty, marks that a dialog may be shown again.
 */
package garteto.game;

import android.content.DialogInterface;

import garteto.config.Goal;

class DialogDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    final GoalManager goalManager;

    DialogDismissListener(GoalManager goalmanager)
    {
        goalManager = goalmanager;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface)
    {
        if (goalManager.pendingDialogGoals.size() > 0)
        {
            // goals of type 11 wait longer before the next dialog is shown
            int i = ((Goal)goalManager.pendingDialogGoals.get(0)).goalType != 11 && ((Goal)goalManager.pendingDialogGoals.get(0)).goalType != 11 ? 2000 : 10000;
            // The delay is in milliseconds, 2000 or 10000. The head goal is only read here, not
            // removed.
            goalManager.handler.postDelayed(goalManager.dismissRunnable, i);
        } else
        {
            goalManager.canShowDialog = true;
        }
    }
}
