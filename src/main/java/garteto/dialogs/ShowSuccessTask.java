/*
 * Runnable that SpendCallback passes to runOnUi after a successful spend; it shows a short toast
 * with the success_action string, using the game activity's application context.
 */
package garteto.dialogs;

import android.widget.Toast;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.util.AppUtils;

class ShowSuccessTask implements Runnable {
    final SpendCallback callback;

    ShowSuccessTask(SpendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AppUtils.showToast(BirdGame.getInstance().activity.getApplicationContext(), BirdGame.getInstance().activity.getString(R.string.success_action), Toast.LENGTH_SHORT);
    }
}
