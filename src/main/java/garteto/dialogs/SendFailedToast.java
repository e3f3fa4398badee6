/*
 * Runs from BirdGame's queue after a failed send and shows a long toast using the
 * all-quests-complete string. The stored click listener is only passed in through the constructor.
 */
package garteto.dialogs;

import android.widget.Toast;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;

import garteto.util.AppUtils;

class SendFailedToast implements Runnable {
    final SendClickListener clickListener;

    SendFailedToast(SendClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // The same message is shown whether the failure came from a missing building or a missing
        // route.
        AppUtils.showToastResId(
                BirdGame.getInstance().activity,
                R.string.string_all_quests_complete,
                Toast.LENGTH_LONG
        );
    }
}
