/*
 * Runs on the UI thread to finish adding a bird. It shows a toast from a string resource and, if a
 * callback was given, passes it the bird's parrotId. ParrotAddRunnable schedules it only after the
 * bird is stored.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.config.Bird;
import garteto.util.AppUtils;

class ParrotAddDoneRunnable
    implements Runnable
{

    private final StringCallback callback;
    private final Bird creature;
    final ParrotAddRunnable addRunnable;

    ParrotAddDoneRunnable(ParrotAddRunnable parrotaddrunnable, StringCallback stringcallback, Bird bird)
    {
        addRunnable = parrotaddrunnable;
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
