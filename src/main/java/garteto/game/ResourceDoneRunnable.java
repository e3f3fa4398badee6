/*
 * Runs on the UI thread at the end of the download path for a bought bird. It shows a toast from a
 * string resource and, if a callback was given, passes it the bird's parrotId. It behaves the same
 * as ParrotAddDoneRunnable.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.config.Bird;
import garteto.util.AppUtils;

class ResourceDoneRunnable
    implements Runnable
{

    private final StringCallback callback;
    private final Bird creature;
    final ResourceAddRunnable resourceAddRunnable;

    ResourceDoneRunnable(ResourceAddRunnable resourceaddrunnable, StringCallback stringcallback, Bird bird)
    {
        resourceAddRunnable = resourceaddrunnable;
        callback = stringcallback;
        creature = bird;
    }

    @Override
    public void run()
    {
        AppUtils.showToastResId(BirdGame.getInstance().activity, 2131100513, 1);
        if (callback != null)
        {
            callback.onResult(creature.parrotId);
        }
    }
}
