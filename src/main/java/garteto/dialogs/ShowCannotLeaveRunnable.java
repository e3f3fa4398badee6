/*
 * Shows a short toast saying the clan manager cannot leave; ClanButtonClickListener posts it when
 * an owner of a clan with more than one member taps leave.
 */
package garteto.dialogs;

import android.content.Context;
import android.widget.Toast;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.util.AppUtils;

class ShowCannotLeaveRunnable implements Runnable {

	final ClanButtonClickListener listener;
	
	ShowCannotLeaveRunnable(ClanButtonClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		
		// The toast uses the activity's application context, so it does not depend on the clan
		// window.
		Context context = BirdGame.getInstance().activity.getApplicationContext();
		AppUtils.showToastResId(context, R.string.message_clan_managercannotleave, Toast.LENGTH_SHORT);
		
	}
}
