/*
 * Opens an AddGiftDialog on BirdGame's activity for the given GiftPanel, with a GiftRecord built
 * from the user's cage-set id and the current time. It then sets the show-Easter-dialog preference
 * to true.
 */
package garteto.screen;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.config.GiftRecord;
import garteto.dialogs.AddGiftDialog;
import garteto.items.GiftPanel;
import garteto.game.GamePreferences;
import garteto.game.UserDataManager;

class OpenDialogRunnable implements Runnable {
    final GameScreen outer;
    private final GiftPanel giftPanel;
    
    OpenDialogRunnable(final GameScreen outer, final GiftPanel giftPanel) {
        this.outer = outer;
        this.giftPanel = giftPanel;
    }
    
    @Override
    public void run() {
        // Whole seconds since the epoch, truncated; for example 12345 ms gives 12.
        final long n = System.currentTimeMillis() / 1000L;
        new AddGiftDialog(BirdGame.getInstance().activity, this.giftPanel, new GiftRecord(UserDataManager.getInstance().userInfo.cageSet.userId, n)).show();
        GamePreferences.getInstance().setShowEasterDialog(true);
    }
}
