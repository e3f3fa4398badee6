/*
 * Runnable made by ExchangeClickListener that shows a long toast with the no_exchanges_message
 * string resource, using the game activity's application context.
 */
package garteto.dialogs;

import android.widget.Toast;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.util.AppUtils;

class ShowWarningTask implements Runnable {
    final ExchangeClickListener listener;

    ShowWarningTask(ExchangeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AppUtils.showToastResId(BirdGame.getInstance().activity.getApplicationContext(), R.string.no_exchanges_message, Toast.LENGTH_LONG);
    }
}
