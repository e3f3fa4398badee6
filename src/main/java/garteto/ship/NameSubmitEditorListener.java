/*
 * Handles the keyboard's Done action the same way as the submit button: it shows progress, sends
 * the URL-encoded name for the current cage, and renames the item locally at once.
 */
package garteto.ship;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.net.URLEncoder;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.game.UserDataManager;
import garteto.report.CreatureApi;

class NameSubmitEditorListener implements TextView.OnEditorActionListener {
    final NameDialogTask task;

    NameSubmitEditorListener(NameDialogTask task) {
        this.task = task;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions are ignored.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            BirdGame.getInstance().activity.showProgress(null);
            String value = ((EditText) task.owner.dialog.findViewById(R.id.name_et)).getText().toString();
            CreatureApi.setCageName(UserDataManager.getInstance().findCurrentItem().userCageId,
                    URLEncoder.encode(value), task.owner.responseHandler);
            UserDataManager.getInstance().renameCurrentItem(
                    value);
        }
        // Returning false even after a submit means the action is not consumed, so the system's
        // default handling still runs.
        return false;
    }
}
