/*
 * Takes clan search results from ClanManager.searchClans, hides the progress indicator, copies
 * them into the dialog's shared searchResults list, and shows either the list or a no-results
 * message built from searchText.
 */
package garteto.dialogs;

import android.view.View;
import android.widget.TextView;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.config.Clan;

import java.util.ArrayList;

class SearchResultsCallback implements ClanListCallback {

	final ClanJoinDialog dialog;
	
	SearchResultsCallback(ClanJoinDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onResult(ArrayList clanList) {
		
		BirdGame.getInstance().activity.hideProgress();
		
		// Clearing first keeps earlier searches from piling up in the reused list.
		dialog.searchResults.clear();
		
		for (int i = 0; i < clanList.size(); i++) {
			Clan clan = (Clan) clanList.get(i);
			dialog.searchResults.add(clan);
		}
		
		// With hits, a new adapter over searchResults replaces the empty placeholder from onClick.
		// With none, the placeholder stays and prompt_no_search is formatted with the query, so a
		// search for abc puts abc into the message.
		if (dialog.searchResults.size() != 0) {
			dialog.searchAdapter = new ClanCacheAdapter(dialog, dialog.context, R.layout.clan_item, dialog.searchResults);
			dialog.searchResultList.setAdapter(dialog.searchAdapter);
			dialog.searchAdapter.notifyDataSetChanged();
		} else {
			((TextView) dialog.findViewById(R.id.empty_list)).setVisibility(View.VISIBLE);
			((TextView) dialog.findViewById(R.id.empty_list)).setText(String.format(dialog.getResourceString(R.string.prompt_no_search), dialog.searchText));
		}
	}
}
