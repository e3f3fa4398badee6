/*
 * Handles the reply to a rename request. On success it queues RenameRunnable, so the new name is
 * applied only after the server accepts it. On error or success it hides the wait dialog.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

import org.json.JSONObject;

class ParrotRenameCallback
    implements garteto.report.ReportCallback
{

    final ParrotManager parrotManager;
    private final String name;

    ParrotRenameCallback(ParrotManager parrotmanager, String s)
    {
        parrotManager = parrotmanager;
        name = s;
    }

    @Override
    public void onResult(JSONObject jsonobject)
    {
        BirdGame.getInstance().queueRunnable(new RenameRunnable(this, name));
        BirdGame.getInstance().hideWaitDialog();
    }

    @Override
    public void onError(String s, Exception exception)
    {
        BirdGame.getInstance().hideWaitDialog();
    }
}
