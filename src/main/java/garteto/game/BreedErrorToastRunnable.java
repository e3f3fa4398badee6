/*
 * Shows the type 0 dialog from AppUtils on the main activity when the breed reply's status is not
 * "ok".
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.AppUtils;

class BreedErrorToastRunnable implements Runnable
{
    final BreedCallback callback;

    BreedErrorToastRunnable(BreedCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        AppUtils.createDialog(BirdGame.getInstance().activity, 0).show();
    }
}
