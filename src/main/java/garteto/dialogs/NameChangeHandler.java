/*
 * Handles the server's reply to a name change. If the returned name matches the stored first name,
 * it reports a failure. Otherwise it closes the dialog and applies the new name through UI-thread
 * tasks.
 */
package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.report.ReportCallbackAdapter;
import garteto.game.UserDataManager;
import org.json.JSONException;
import org.json.JSONObject;

class NameChangeHandler extends ReportCallbackAdapter
{
    final NameDialog dialog;

    NameChangeHandler(NameDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onResult(JSONObject response) throws JSONException
    {
        // Progress is hidden before parsing, so it disappears even when a missing name makes
        // getString throw.
        BirdGame.getInstance().activity.hideProgress();

        String name = response.getString("name");

        // The server returned the name the user already has
        if (name.equals(UserDataManager.getInstance().userInfo.firstName))
        {
            BirdGame.getInstance().runOnUi(new NameTakenToast(this));

            if (dialog.callback != null)
            {
                // Unlike the success path, the listener's onError is called here directly rather
                // than through runOnUi.
                dialog.callback.onError(dialog.context.getString(2131100359));
            }
        }
        else
        {
            dialog.dismiss();
            BirdGame.getInstance().runOnUi(new NameUpdater(this, name));

            if (dialog.callback != null)
            {
                BirdGame.getInstance().runOnUi(new NameChangedNotifier(this, name));
            }
        }
    }
}
