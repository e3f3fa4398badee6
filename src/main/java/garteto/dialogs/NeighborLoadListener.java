/*
 * Reply handler for adding a neighbor: it parses the reply's neighbor object into a UserProfile2
 * and hands it to NeighborAddRunnable on the UI thread; on error it only hides the progress
 * indicator.
 */
package garteto.dialogs;

import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.config.UserProfile2;
import garteto.report.ReportCallback;

class NeighborLoadListener implements ReportCallback {

    final FriendsDialog dialog;

    NeighborLoadListener(FriendsDialog dialog) {
        this.dialog = dialog;
    }

    public void onResult(JSONObject response) throws JSONException {
        // A reply without a neighbor object throws JSONException to the caller, and nothing is
        // queued.
        UserProfile2 neighbor = new UserProfile2(response.getJSONObject("neighbor"));
        BirdGame.getInstance().runOnUi(new NeighborAddRunnable(this, neighbor));
    }

    public void onError(String response, Exception e) {
        BirdGame.getInstance().activity.hideProgress();
    }
}
