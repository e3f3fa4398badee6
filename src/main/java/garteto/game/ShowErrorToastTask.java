/*
 * Runs on the UI thread and shows the dialog that AppUtils.createDialog builds for argument 0.
 * ResourceLoadRunnable posts it when the reply's resources cannot be read.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.util.AppUtils;

class ShowErrorToastTask
    implements Runnable
{

    final ResourceLoadRunnable loadRunnable;

    ShowErrorToastTask(ResourceLoadRunnable resourceloadrunnable)
    {
        loadRunnable = resourceloadrunnable;
    }

    @Override
    public void run()
    {
        AppUtils.createDialog(BirdGame.getInstance().activity, 0).show();
    }
}
