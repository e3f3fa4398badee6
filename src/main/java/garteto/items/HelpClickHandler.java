/*
 * Runnable that handles a gift panel's help action according to GameState.scaleMode. In mode 1 it
 * shows a dialog with the gifts stored under the panel's item id and keeps that dialog as the
 * activity's screen state. In mode 2, with friend help enabled, it first checks how many gifts
 * were sent against the configured maximum. It then opens an add-gift dialog with a sent-gift
 * record stamped with the current time, or it shows a toast with the remaining cooldown or the
 * limit.
 */
package garteto.items;

import java.util.ArrayList;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.AppUtils;
import garteto.util.GameState;
import garteto.config.GiftRecord;
import garteto.database.GameDatabase;
import garteto.dialogs.AddGiftDialog;
import garteto.dialogs.GiftDialog;
import garteto.game.UserDataManager;

class HelpClickHandler implements Runnable
{
    final GiftPanel panel;
    
    HelpClickHandler(final GiftPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public void run() {
        if (GameState.scaleMode == 1) {
            // The panel's userItemId must be a numeric string, or parseInt throws.
            final ArrayList list = (ArrayList) UserDataManager.getInstance().userInfo.giftsByItem.get(Integer.parseInt(this.panel.data.userItemId));
            final GiftDialog currentDialog = new GiftDialog(BirdGame.getInstance().activity, list, this.panel);
            currentDialog.show();
            BirdGame.getInstance().activity.screenState = currentDialog;
        }
        else if (GameState.scaleMode == 2 && UserDataManager.getInstance().userInfo.gameConfig.friendHelpEnabled) {
            GiftRecord gift = null;
            try {
                // A failed lookup is only printed, and the code carries on as if no gift had been
                // sent.
                gift = GameDatabase.getInstance().getSentGift(UserDataManager.getInstance().userInfo.cageSet.userId);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            // Times are whole seconds since the epoch.
            final long n = System.currentTimeMillis() / 1000L;
            if (GameDatabase.getInstance().countSentGiftsSince(n) < UserDataManager.getInstance().userInfo.gameConfig.maxFriendHelps) {
                long n2;
                // With no earlier gift the elapsed time is zero, so the full cooldown would be
                // shown.
                if (gift != null) {
                    n2 = n - gift.dateSent;
                }
                else {
                    n2 = 0L;
                }
                // The GiftPanel's own check decides between opening the dialog and reporting the
                // cooldown.
                if (this.panel.sortChildren()) {
                    final long n3 = System.currentTimeMillis() / 1000L;
                    // An existing record is reused with its send time moved to now. Otherwise a
                    // new record is made for the current user.
                    if (gift != null) {
                        gift.dateSent = n3;
                    }
                    else {
                        gift = new GiftRecord(UserDataManager.getInstance().userInfo.cageSet.userId, n3);
                    }
                    new AddGiftDialog(BirdGame.getInstance().activity, this.panel, gift).show();
                }
                else {
                    // Remaining cooldown shown as hours, minutes and seconds
                    final long n4 = UserDataManager.getInstance().userInfo.gameConfig.cooldownMinutes * 60 - n2;
                    // For example, a 60-minute cooldown with 1000 seconds elapsed leaves 2600
                    // seconds, which is 0 hours, 43 minutes and 20 seconds, shown as "43m 20s ".
                    final long n5 = n4 / 3600L;
                    final long n6 = n4 % 3600L;
                    final long n7 = n6 / 60L;
                    final long n8 = n6 % 60L;
                    // Zero parts are left out, and each part that is kept ends with a space.
                    String s = "";
                    if (n5 > 0L) {
                        s = new StringBuilder(String.valueOf(s)).append(n5).append("h ").toString();
                    }
                    String string = s;
                    if (n7 > 0L) {
                        string = new StringBuilder(String.valueOf(s)).append(n7).append("m ").toString();
                    }
                    String string2 = string;
                    if (n8 > 0L) {
                        string2 = new StringBuilder(String.valueOf(string)).append(n8).append("s ").toString();
                    }
                    AppUtils.showToast(BirdGame.getInstance().activity, String.format(BirdGame.getInstance().activity.getString(2131100418), string2), 0);
                }
            }
            else {
                // Reached when the count of sent gifts is at or above maxFriendHelps, and the
                // toast names that maximum.
                AppUtils.showToast(BirdGame.getInstance().activity, String.format(BirdGame.getInstance().activity.getString(2131100419), UserDataManager.getInstance().userInfo.gameConfig.maxFriendHelps), 0);
            }
        }
    }
}
