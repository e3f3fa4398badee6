/*
 * Apply-button handler: it copies the user's clan flag into the dialog, then shows flipper child 2
 * and fills the edit form for that clan.
 */
package garteto.dialogs;

import android.view.View;
import android.widget.ViewFlipper;

import com.calnoria.android.game.egyptgame.R;

import garteto.game.UserDataManager;

class ShowClanDetailsClickListener implements View.OnClickListener {

	final ClanJoinDialog dialog;
	
	ShowClanDetailsClickListener(ClanJoinDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// Must come before setupClanForm, whose loadFlagImage reads flagId.
		dialog.setFlagId(UserDataManager.getInstance().userInfo.clan.getFlagName());
		((ViewFlipper) dialog.findViewById(R.id.clans_flipper)).setDisplayedChild(2);
		dialog.setupClanForm();
	}
}
