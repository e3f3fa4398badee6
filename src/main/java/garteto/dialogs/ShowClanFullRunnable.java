/*
 * Shows a short toast that the chosen clan is full; ClanCardClickListener posts it when the member
 * count reaches the configured cap.
 */
package garteto.dialogs;

import android.content.Context;
import android.widget.Toast;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.util.AppUtils;

class ShowClanFullRunnable implements Runnable {

	final ClanCardClickListener listener;
	
	ShowClanFullRunnable(ClanCardClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		
		// The toast uses the activity's application context, so it does not depend on the clan
		// window.
		Context context = BirdGame.getInstance().activity.getApplicationContext();
		AppUtils.showToastResId(context, R.string.message_clan_full, Toast.LENGTH_SHORT);
		
	}
}
