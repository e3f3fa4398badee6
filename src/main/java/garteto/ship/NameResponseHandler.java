/*
 * On the server's reply to a rename, it hides the progress indicator shown at submit and closes
 * the dialog if it is still open.
 */
package garteto.ship;

import org.json.JSONObject;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.report.ReportCallbackAdapter;

class NameResponseHandler extends ReportCallbackAdapter {
    final DialogTrigger owner;

    NameResponseHandler(DialogTrigger owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(JSONObject data) {
        BirdGame.getInstance().activity.hideProgress();
        // the dialog may already have been closed before the reply arrived
        if (owner.dialog != null) {
            owner.dialog.dismiss();
            owner.dialog = null;
        }
    }
}
