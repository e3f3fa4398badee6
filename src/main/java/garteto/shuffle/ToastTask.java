/*
 * Runnable that shows the short "shuffle full" toast string on the game activity. It must run on
 * the UI thread.
 */
package garteto.shuffle;

import android.widget.Toast;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;

import garteto.util.AppUtils;

class ToastTask implements Runnable {
    final ToastClickListener outer;

    ToastTask(ToastClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        AppUtils.showToastResId(BirdGame.getInstance().activity, R.string
                .shuffle_full_error_message, Toast.LENGTH_SHORT);
    }
}
