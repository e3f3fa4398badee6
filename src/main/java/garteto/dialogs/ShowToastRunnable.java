package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.AppUtils;

/**
 * Shows the request-failed dialog (AppUtils.createDialog type 0) after a failed gift request.
 */
class ShowToastRunnable implements Runnable {

    final GiftRemoveCallback callback;

    ShowToastRunnable(GiftRemoveCallback callback) {
        this.callback = callback;
    }

    public void run() {
        AppUtils.createDialog(BirdGame.getInstance().activity, 0).show();
    }
}
