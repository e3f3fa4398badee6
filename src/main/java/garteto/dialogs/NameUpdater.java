/*
 * UI-thread task for an accepted name change. It writes the new name into both first-name fields
 * of the user data, then shows a toast from the dialog's strings.
 */
package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.AppUtils;
import garteto.game.UserDataManager;

class NameUpdater implements Runnable
{
    private final String name;
    final NameChangeHandler handler;

    NameUpdater(NameChangeHandler handler, String name)
    {
        this.handler = handler;
        this.name = name;
    }

    public void run()
    {
        // Both copies are set so that readers of either one see the same name.
        UserDataManager.getInstance().userInfo.firstName = name;
        UserDataManager.getInstance().userInfo.self.firstName = name;
        AppUtils.showToast(BirdGame.getInstance().activity.getApplicationContext(), handler.dialog.context.getString(2131100360), 0);
    }
}
