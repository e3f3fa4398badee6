/*
 * Runs on the UI thread and shows a toast from a string resource. ParrotUploadCallback posts it
 * after a creature is stored.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.util.AppUtils;

class ShowSavedToastTask
    implements Runnable
{

    final ParrotUploadCallback uploadCallback;

    ShowSavedToastTask(ParrotUploadCallback parrotuploadcallback)
    {
        uploadCallback = parrotuploadcallback;
    }

    @Override
    public void run()
    {
        AppUtils.showToastResId(BirdGame.getInstance().activity, 2131100620, 1);
    }
}
