package garteto.dialogs;

import android.widget.Toast;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.util.AppUtils;

/**
 * Posted from validateInputs when the description is empty.
 */
class ShowDescriptionRequiredRunnable implements Runnable {

	final ClanJoinDialog dialog;
	
	ShowDescriptionRequiredRunnable(ClanJoinDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		
		// Uses the same string as the name check, which asks for every field.
		String text = AppUtils.getStringRes(R.string.dialog_enter_name);
		AppUtils.showToast(BirdGame.getInstance().activity, text, Toast.LENGTH_SHORT);
		
	}
}
