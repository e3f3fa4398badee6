/*
 * Server reply handler for a gift claim sent by GiftDialog.sendGift. On success the claimed gift
 * is removed from the dialog's list by id, and the owning GiftPanel is moved to a frame that fits
 * the remaining count, or hidden when none remain. It then hides the progress indicator and queues
 * ShowGiftDialogRunnable; an error is logged and a failure dialog is queued instead.
 */
package garteto.dialogs;

import android.os.Looper;

import org.json.JSONObject;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.socialin.android.Logger;
import garteto.config.GiftRecord2;
import garteto.report.ReportCallback;

class GiftRemoveCallback implements ReportCallback {

    private final GiftRecord2 gift;

    final GiftDialog dialog;

    GiftRemoveCallback(GiftDialog dialog, GiftRecord2 gift) {
        this.dialog = dialog;
        this.gift = gift;
    }

    public void onResult(final JSONObject response) {
        // The gift list and its adapter belong to the UI thread, so a reply that arrives on the
        // request thread is handled there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            BirdGame.getInstance().runOnUi(new Runnable() {
                public void run() {
                    onResult(response);
                }
            });
            return;
        }
        // Only the first entry with a matching id is removed; with no match the list and panel
        // stay unchanged, but the progress hide and follow-up below still run.
        for (int i = 0; i < dialog.gifts.size(); i++) {
            if (((GiftRecord2) dialog.gifts.get(i)).id == gift.id) {
                dialog.gifts.remove(dialog.gifts.get(i));
                dialog.adapter.registerRefresh();
                if (dialog.gifts.size() > 0) {
                    // The frame index is the smaller of the two counts minus one: with 2 gifts
                    // left in the dialog and 5 in the panel, frame 1 is shown.
                    if (dialog.owner.getGifts().size > dialog.gifts.size()) {
                        dialog.owner.resetColor().showFrame(dialog.gifts.size() - 1);
                    } else {
                        dialog.owner.resetColor().showFrame(dialog.owner.getGifts().size - 1);
                    }
                } else {
                    // With no gifts left, the popup is hidden and the panel is reset to frame 0
                    // and made invisible.
                    dialog.owner.hidePopup();
                    dialog.owner.resetColor().showFrame(0);
                    dialog.owner.resetColor().setVisible(false);
                }
                break;
            }
        }
        BirdGame.getInstance().activity.hideProgress();
        BirdGame.getInstance().activity.runOnUiThread(new ShowGiftDialogRunnable(this, gift));
    }

    public void onError(String response, Exception e) {
        Logger.log(new StringBuilder("error in response get item e:").append(e).append(" response: ").append(response).toString());
        BirdGame.getInstance().runOnUi(new ShowToastRunnable(this));
    }
}
