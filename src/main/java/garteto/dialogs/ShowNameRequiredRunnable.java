/*
 * Shows a short toast asking for the clan name; validateInputs posts it when the name field is
 * empty.
 */
package garteto.dialogs;

import android.widget.Toast;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.util.AppUtils;

class ShowNameRequiredRunnable implements Runnable {

	final ClanJoinDialog dialog;
	
	ShowNameRequiredRunnable(ClanJoinDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		
		// The text is read from resources each run.
		String text = AppUtils.getStringRes(R.string.dialog_enter_name);
		AppUtils.showToast(BirdGame.getInstance().activity, text, Toast.LENGTH_SHORT);
		
	}
}
