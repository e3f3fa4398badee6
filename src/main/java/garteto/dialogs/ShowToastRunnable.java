package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.AppUtils;

/**
 * Shows the toast built by AppUtils.scheduleAlarm with argument 0 after a failed gift request.
 */
class ShowToastRunnable implements Runnable {

    final GiftRemoveCallback callback;

    ShowToastRunnable(GiftRemoveCallback callback) {
        this.callback = callback;
    }

    public void run() {
        AppUtils.scheduleAlarm(BirdGame.getInstance().activity, 0).show();
    }
}
