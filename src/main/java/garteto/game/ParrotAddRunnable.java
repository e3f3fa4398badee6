/*
 * A queued step that records a newly bought embedded bird. It raises the user's bird count and
 * adds the bird to the parrot manager. Only then does it post ParrotAddDoneRunnable to the UI
 * thread, so the toast and callback run after the bird is stored.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.config.Bird;

class ParrotAddRunnable
    implements Runnable
{

    private final StringCallback callback;
    private final Bird creature;
    final ParrotFetchCallback fetchCallback;

    ParrotAddRunnable(ParrotFetchCallback parrotfetchcallback, Bird bird, StringCallback stringcallback)
    {
        fetchCallback = parrotfetchcallback;
        creature = bird;
        callback = stringcallback;
    }

    @Override
    public void run()
    {
        UserDataManager.getInstance().userInfo.addBirdCount(creature);
        fetchCallback.parrotManager.addCreature(creature);
        BirdGame.getInstance().runOnUi(new ParrotAddDoneRunnable(this, callback, creature));
    }
}
