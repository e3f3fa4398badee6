/*
 * Task run after a rename is accepted. It writes the name into both the user info and its self
 * record, then shows a name-changed toast using a string from the name dialog's context.
 */
package garteto.dialogs;

import android.widget.Toast;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.util.AppUtils;
import garteto.game.UserDataManager;

class SetPlayerNameTask implements Runnable {
  private final String name;
  final NameSubmitCallback listener;

  public SetPlayerNameTask(NameSubmitCallback listener, String name) {
    this.listener = listener;
    this.name = name;
  }
  public void run() {
    // Both copies are set so that either field reads the new name.
    UserDataManager.getInstance().userInfo.firstName = name;
    UserDataManager.getInstance().userInfo.self.firstName = name;
    
    AppUtils.showToast(BirdGame.getInstance().activity
        .getApplicationContext(), listener.listener.dialog.context
        .getString(R.string.profile_screen_name_changed), Toast.LENGTH_SHORT);                    
  }
}
