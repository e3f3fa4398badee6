/*
 * Shows a short toast saying the chosen name is in use, loading the string through the name
 * dialog's context, which it reaches via the submit callback and its editor listener.
 */
package garteto.dialogs;

import android.widget.Toast;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.util.AppUtils;

class ShowNameTakenMessageTask implements Runnable {
  final NameSubmitCallback listener;
  public ShowNameTakenMessageTask(NameSubmitCallback listener) {
    this.listener = listener;
  }
  public void run() {
    AppUtils.showToast(BirdGame.getInstance().activity
        .getApplicationContext(), listener.listener.dialog.context
        .getString(R.string.profile_screen_name_in_use),
        Toast.LENGTH_SHORT);                    
  }
}
