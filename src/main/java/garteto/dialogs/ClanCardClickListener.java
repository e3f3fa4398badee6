/*
 * Handles the accept button bound by ClanJoinDialog.bindAcceptButton, posting either a clan-full
 * toast or a join confirmation dialog to the UI thread.
 */
package garteto.dialogs;

import android.view.View;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.config.Clan;
import garteto.game.UserDataManager;

class ClanCardClickListener implements View.OnClickListener {

	final ClanJoinDialog dialog;
	
	private final Clan clan;
	
	ClanCardClickListener(ClanJoinDialog dialog, Clan clan) {
		this.dialog = dialog;
		this.clan = clan;
	}
	
	@Override
	public void onClick(View v) {
		
		// The cap comes from the user's config: with maxMembersInClan 20, a clan of 20 members
		// counts as full, while 19 members still lets the user join.
		if (clan.getMembers().size() >= UserDataManager.getInstance().userInfo.config.maxMembersInClan) {
			BirdGame.getInstance().runOnUi(new ShowClanFullRunnable(this));
		} else {
			BirdGame.getInstance().runOnUi(new ShowJoinConfirmRunnable(this, clan));
		}
		
	}
}
