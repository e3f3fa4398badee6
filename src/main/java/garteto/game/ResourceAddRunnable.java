/*
 * A queued step that runs after a bird's images are downloaded. It raises the user's bird count,
 * adds the bird to the parrot manager, then posts ResourceDoneRunnable to the UI thread for the
 * toast and callback. It matches ParrotAddRunnable on the download path.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.config.Bird;

class ResourceAddRunnable
    implements Runnable
{

    private final StringCallback callback;
    private final Bird creature;
    final ResourceLoadRunnable loadRunnable;

    ResourceAddRunnable(ResourceLoadRunnable resourceloadrunnable, Bird bird, StringCallback stringcallback)
    {
        loadRunnable = resourceloadrunnable;
        creature = bird;
        callback = stringcallback;
    }

    @Override
    public void run()
    {
        UserDataManager.getInstance().userInfo.addBirdCount(creature);
        loadRunnable.fetchCallback.parrotManager.addCreature(creature);
        BirdGame.getInstance().runOnUi(new ResourceDoneRunnable(this, callback, creature));
    }
}
