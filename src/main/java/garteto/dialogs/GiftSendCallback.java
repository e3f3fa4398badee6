package garteto.dialogs;

import org.json.JSONObject;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.config.UserProfile2;
import garteto.report.ReportCallback;

/**
 * Handles the server reply to a neighbor removal; the local friends list changes only on success.
 */
class GiftSendCallback implements ReportCallback {

    final UserProfile2 neighbor;

    final GiftSendClickListener sender;

    GiftSendCallback(GiftSendClickListener sender, UserProfile2 neighbor) {
        this.sender = sender;
        this.neighbor = neighbor;
    }

    public void onResult(JSONObject response) {
        // On success the neighbor is removed from the shared friends list on the UI thread, together
        // with the adapter refresh, so the list never shrinks under a layout pass.
        BirdGame.getInstance().activity.hideProgress();
        BirdGame.getInstance().runOnUi(new GiftRemovedRunnable(this));
    }

    public void onError(String response, Exception e) {
        // On error the whole friends dialog is closed and message dialog 1 is shown; the progress
        // indicator is hidden first.
        BirdGame.getInstance().activity.hideProgress();
        sender.dialog.dismiss();
        BirdGame.getInstance().showMessageDialog(1, null);
    }
}
