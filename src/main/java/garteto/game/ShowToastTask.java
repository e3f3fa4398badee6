/*
 * Runs on the UI thread and shows the dialog that AppUtils.createDialog builds for argument 1. It
 * uses the game's currentActivity, not its activity field.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.util.AppUtils;

class ShowToastTask
    implements Runnable
{

    final GoalManager goalManager;

    ShowToastTask(GoalManager goalmanager)
    {
        goalManager = goalmanager;
    }

    @Override
    public void run()
    {
        AppUtils.createDialog(BirdGame.getInstance().currentActivity, 1).show();
    }
}
