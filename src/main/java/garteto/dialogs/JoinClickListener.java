/*
 * Join-row click for users without a clan: once name and description are filled, it opens a
 * PromptHelper popup that calls JoinResultCallback.
 */
package garteto.dialogs;

import android.view.View;

import garteto.game.PromptHelper;

class JoinClickListener implements View.OnClickListener {

	final ClanJoinDialog dialog;
	
	/**
	 * Receives the createClanCoins amount that showJoinPanel passes in.
	 */
	private final int clanId;
	
	JoinClickListener(ClanJoinDialog dialog, int clanId) {
		this.dialog = dialog;
		this.clanId = clanId;
	}
	
	@Override
	public void onClick(View v) {
    	if (dialog.validateInputs(false)) {
			PromptHelper.showPopup(2, clanId, true, new JoinResultCallback(this, clanId));
    	}
		
	}

}
