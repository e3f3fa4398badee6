/*
 * Posted through runOnUi by CardClickListener.onFailure, this shows a toast whose text is a string
 * resource formatted with the configured shuffleRecoverLevel.
 */
package garteto.shuffle;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.game.UserDataManager;
import garteto.util.AppUtils;

class ErrorToastRunnable implements Runnable {
    final CardClickListener listener;

    ErrorToastRunnable(final CardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AppUtils.showToast(BirdGame.getInstance().activity, BirdGame.getInstance().activity.getString(2131100629, UserDataManager.getInstance().userInfo.config.shuffleRecoverLevel), 0);
    }
}
