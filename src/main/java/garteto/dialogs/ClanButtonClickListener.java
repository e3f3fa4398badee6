/*
 * Handles the leave button bound by ClanJoinDialog.bindLeaveButton, posting one of two UI-thread
 * runnables: a refusal toast or a leave confirmation dialog.
 */
package garteto.dialogs;

import android.view.View;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.config.Clan;
import garteto.game.ClanManager;

class ClanButtonClickListener implements View.OnClickListener {

	final ClanJoinDialog dialog;
	
	private final Clan clan;
	
	ClanButtonClickListener(ClanJoinDialog dialog, Clan clan) {
		this.dialog = dialog;
		this.clan = clan;
	}
	
	@Override
	public void onClick(View v) {
		
		// When ClanManager reports the user as owner, leaving needs the clan to be down to one
		// member: an owner of a 2-member clan gets the cannot-leave toast, and an owner alone gets
		// the confirmation.
		if (ClanManager.getInstance().isOwner(clan) && clan.getMembers().size() > 1) {
			BirdGame.getInstance().runOnUi(new ShowCannotLeaveRunnable(this));
			return;
		} else {
			BirdGame.getInstance().runOnUi(new ShowLeaveConfirmRunnable(this, clan));
		}
		
	}
	
}
