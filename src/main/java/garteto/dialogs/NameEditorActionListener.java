/*
 * Keyboard handler for the name dialog. On the done action it shows progress and submits the typed
 * name, and the server reply goes to NameSubmitCallback.
 */
package garteto.dialogs;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.report.CreatureApi;

class NameEditorActionListener implements TextView.OnEditorActionListener {

  final NameDialog dialog;
  NameEditorActionListener(NameDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      // submit the entered name
      BirdGame.getInstance().activity.showProgress("");
      CreatureApi.renameUser(dialog.nameInput.getText().toString(),
          new NameSubmitCallback(this));

      // Both branches return false, so the action is never reported as consumed and the default
      // done handling may still run.
      return false;
    }
    return false;
  }
}
