/*
 * UI-thread task that shows a toast, with text from the name dialog's context, when the server
 * hands back the user's existing name.
 */
package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.AppUtils;

class NameTakenToast implements Runnable
{
    final NameChangeHandler handler;

    NameTakenToast(NameChangeHandler handler)
    {
        this.handler = handler;
    }

    public void run()
    {
        AppUtils.showToast(BirdGame.getInstance().activity.getApplicationContext(), handler.dialog.context.getString(2131100358), 0);
    }
}
