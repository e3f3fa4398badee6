/*
 * Shows the short create-clan prompt toast, posted by FlagTouchListener when the create tab is
 * touched while it cannot be clicked.
 */
package garteto.dialogs;

import android.widget.Toast;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.util.AppUtils;

class ShowFlagToastRunnable implements Runnable {

	final FlagTouchListener listener;
	
	ShowFlagToastRunnable(FlagTouchListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		AppUtils.showToastResId(BirdGame.getInstance().activity.getApplicationContext(), R.string.prompt_create_clan, Toast.LENGTH_SHORT);
	}

}
