/*
 * Receives the clan list from ClanManager.fetchClans, hides the wait dialog shown for loading, and
 * installs a fresh ClanListAdapter on the dialog's list view.
 */
package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;

import java.util.ArrayList;

class ClanListLoadedCallback implements ResultListener {

	final ClanJoinDialog dialog;
	
	ClanListLoadedCallback(ClanJoinDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onResult(ArrayList clans) {
		BirdGame.getInstance().hideWaitDialog();
		
		// A new adapter replaces the cleared old one instead of adding to it.
		dialog.clanListAdapter = new ClanListAdapter(dialog, dialog.context, R.layout.clan_item, clans);
		dialog.clanListView.setAdapter(dialog.clanListAdapter);
		dialog.clanListAdapter.notifyDataSetChanged();
	}
}
