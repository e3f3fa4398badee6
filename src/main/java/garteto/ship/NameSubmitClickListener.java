/*
 * Submit button handler: it shows progress and reads the typed name. The URL-encoded name and the
 * current item's cage id go to CreatureApi with the owner's response handler. The local item is
 * renamed at once, without waiting for the reply.
 */
package garteto.ship;

import android.view.View;
import android.widget.EditText;

import java.net.URLEncoder;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.game.UserDataManager;
import garteto.report.CreatureApi;

class NameSubmitClickListener implements View.OnClickListener {
    final NameDialogTask task;

    NameSubmitClickListener(NameDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        BirdGame.getInstance().activity.showProgress(null);
        String value = ((EditText) task.owner.dialog.findViewById(R.id.name_et)).getText().toString();
        CreatureApi.setCageName(UserDataManager.getInstance().findCurrentItem().userCageId,
                URLEncoder.encode(value), task.owner.responseHandler);
        UserDataManager.getInstance().renameCurrentItem(
                value);
    }
}
