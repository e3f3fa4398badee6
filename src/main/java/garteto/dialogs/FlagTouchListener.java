/*
 * Touch handler for the create tab while it cannot be clicked; it posts the create-clan toast for
 * every touch event it sees.
 */
package garteto.dialogs;

import android.view.MotionEvent;
import android.view.View;

import com.calnoria.android.game.egyptgame.BirdGame;

class FlagTouchListener implements View.OnTouchListener {

	final ClanJoinDialog dialog;
	
	FlagTouchListener(ClanJoinDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		BirdGame.getInstance().runOnUi(new ShowFlagToastRunnable(this));
		// Returning false leaves the event unconsumed.
		return false;
	}

}
