/*
 * Handles the server reply to a rename sent from the keyboard. It hides the progress indicator,
 * then compares the returned name with the stored first name. A match shows a name-in-use toast
 * and reports an error to the dialog's listener. Otherwise the dialog closes, a task stores the
 * new name and shows a toast, and another task tells the listener.
 */
package garteto.dialogs;

import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.report.ReportCallbackAdapter;
import garteto.game.UserDataManager;

class NameSubmitCallback extends ReportCallbackAdapter {
  final NameEditorActionListener listener;
  NameSubmitCallback(NameEditorActionListener listener) {
    this.listener = listener;
  }
  @Override
  public void onResult(JSONObject result) throws JSONException {
    BirdGame.getInstance().activity.hideProgress();
    
    // JSONObject.getString throws JSONException if the reply has no name field, and onResult
    // passes that exception on after progress is already hidden.
    final String name = result.getString("name");
    
    if (name.equals(UserDataManager.getInstance().userInfo.firstName)) {
      // name is already in use
      BirdGame.getInstance().runOnUi(new ShowNameTakenMessageTask(this));
      
      if(listener.dialog.callback != null) {
        listener.dialog.callback.onError(listener.dialog.context
            .getString(R.string.server_error_returned_visual));
      }
    } else {
      // everything is fine, set name 
      listener.dialog.dismiss();
      
      BirdGame.getInstance().runOnUi(new SetPlayerNameTask(this, name));

      if(listener.dialog.callback != null) {
        final String n = name;
        BirdGame.getInstance().runOnUi(new NameAcceptedCallbackTask(this, n));
      }
    }
  }
}
