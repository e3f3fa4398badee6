/*
 * Shows a short toast asking the player to pick a creature. The start listener runs it when start
 * is pressed with no row selected.
 */
package garteto.dialogs;

import android.widget.Toast;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.util.AppUtils;

class ShowMessageTask implements Runnable {
  final StartButtonListener parent;
  public ShowMessageTask(StartButtonListener parent) {
    this.parent = parent;
  }
  public void run() {
    AppUtils.showToastResId(BirdGame.getInstance().activity,
        R.string.racing_dialog_select_creature_msg, Toast.LENGTH_SHORT);
  }
}
