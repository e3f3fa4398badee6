/*
 * UI-thread follow-up to a successful gift claim: it opens activity dialog 22 and plays reward
 * feedback 14 for the claimed gift's type.
 */
package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.config.GiftRecord2;
import garteto.game.RewardFeedback;

class ShowGiftDialogRunnable implements Runnable {

    private final GiftRecord2 gift;

    final GiftRemoveCallback callback;

    ShowGiftDialogRunnable(GiftRemoveCallback callback, GiftRecord2 gift) {
        this.callback = callback;
        this.gift = gift;
    }

    public void run() {
        BirdGame.getInstance().activity.showDialog(22);
        RewardFeedback.getInstance().applyChangeCenteredWith(14, this.gift.type, false);
    }
}
