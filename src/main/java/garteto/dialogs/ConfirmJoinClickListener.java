/*
 * Positive button of the join confirmation: it sends a join request for the chosen clan through
 * ClanManager, then cancels the confirmation dialog.
 */
package garteto.dialogs;

import android.view.View;

import garteto.config.Clan;
import garteto.game.ClanManager;

class ConfirmJoinClickListener implements View.OnClickListener {

	final ShowJoinConfirmRunnable showJoin;
	
	private final Clan clan;
	
	private final CreatureInfoDialog dialog;
	
	ConfirmJoinClickListener(ShowJoinConfirmRunnable showJoin, Clan clan, CreatureInfoDialog dialog) {
		this.showJoin = showJoin;
		this.clan = clan;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// The request goes out before the dialog closes; the clan window behind it is not
		// dismissed here.
		ClanManager.getInstance().requestJoin(this.clan);
		dialog.cancel();
	}
}
