/*
 * Runs on the UI thread and shows a toast from a string resource. ParrotSaveCallback posts it
 * after a bird is stored.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.util.AppUtils;

class ShowSavedToastTask2
    implements Runnable
{

    final ParrotSaveCallback saveCallback;

    ShowSavedToastTask2(ParrotSaveCallback parrotsavecallback)
    {
        saveCallback = parrotsavecallback;
    }

    @Override
    public void run()
    {
        AppUtils.showToastResId(BirdGame.getInstance().activity, 2131100620, 1);
    }
}
