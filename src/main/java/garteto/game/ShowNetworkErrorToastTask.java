/*
 * Runs on the UI thread and shows the dialog that AppUtils.createDialog builds for argument 3.
 * ResourceLoadRunnable posts it when the image download fails for a non-JSON reason.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.util.AppUtils;

class ShowNetworkErrorToastTask
    implements Runnable
{

    final ResourceLoadRunnable loadRunnable;

    ShowNetworkErrorToastTask(ResourceLoadRunnable resourceloadrunnable)
    {
        loadRunnable = resourceloadrunnable;
    }

    @Override
    public void run()
    {
        AppUtils.createDialog(BirdGame.getInstance().activity, 3).show();
    }
}
