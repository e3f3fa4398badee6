package garteto.dialogs;

import org.json.JSONObject;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.socialin.android.Logger;

import garteto.report.ReportCallback;
import garteto.database.GameDatabase;

/**
 * Handles the server reply to adding a gift for a friend.
 */
class AddGiftCallback implements ReportCallback {
    AddGiftCallback(AddGiftDialog dialog) {
        this.dialog = dialog;
    }
    
    final AddGiftDialog dialog;
    
    @Override
    public void onResult(JSONObject result) {
        BirdGame.getInstance().activity.hideProgress();
        
        // Advances the panel selection by one past the current gift count, or clamps it to the
        // last index when that would reach the list size. A panel with no frames has none to show.
        if (this.dialog.panel.resetColor() != null) {
            if (this.dialog.panel.getGiftCount() + 1 < this.dialog.panel.getGifts().size) {
                this.dialog.panel.resetColor().showFrame(this.dialog.panel.getGiftCount() + 1);
            } else {
                this.dialog.panel.resetColor().showFrame(this.dialog.panel.getGifts().size - 1);
            }
        }
        
        this.dialog.panel.hidePopup();
        
        // Records the sent gift locally only after the server accepts it.
        GameDatabase.getInstance().insertSentGift(this.dialog.gift);
    }
    
    @Override
    public void onError(String error, Exception ex) {
        // On error, the progress indicator is hidden and a log entry is written.
        BirdGame.getInstance().activity.hideProgress();
        Logger.error("error addGiftForFriend , response: " + error + " e: "
                + ex);
    }
}
