/*
 * Maps each tab of the clan window to a page. Details shows the user's clan. Join clears the list
 * and reloads it behind a wait dialog. Pending shows flipper child 3. Create opens child 2 and
 * prepares the form.
 */
package garteto.dialogs;

import android.util.Log;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;

class FlagRadioListener implements RadioGroup.OnCheckedChangeListener {

	final ClanJoinDialog dialog;
	
	FlagRadioListener(ClanJoinDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		// Fires for user taps and for check calls made by ClanJoinDialog itself, such as in its
		// constructor and applyClanState.
		if (checkedId == R.id.tab_group_details) {
			dialog.showDetailsPage();

		} else if (checkedId == R.id.tab_group_join) {
			Log.d("asata", "JOIN");
			if (dialog.clanListAdapter != null) {
				dialog.clanListAdapter.clear();
			}
			
			// The wait dialog posted here is hidden by ClanListLoadedCallback once the fetch
			// started by showClanPicker returns.
			BirdGame.getInstance().runOnUi(new RefreshGameRunnable(this));
			dialog.showClanPicker();
			
		} else if (checkedId == R.id.tab_group_pending) {
			((ViewFlipper) dialog.findViewById(R.id.clans_flipper)).setDisplayedChild(3);
		} else if (checkedId == R.id.tab_group_create) {
			((ViewFlipper) dialog.findViewById(R.id.clans_flipper)).setDisplayedChild(2);
			dialog.setupClanForm();
		}
	}
}
