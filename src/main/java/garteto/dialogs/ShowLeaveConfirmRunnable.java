/*
 * Builds and shows, on the UI thread, a confirmation for leaving the given clan. Cancel just
 * closes it, and confirm hands the clan and the dialog to ResetDialogClickListener.
 */
package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.config.Clan;

class ShowLeaveConfirmRunnable implements Runnable {

	final ClanButtonClickListener listener;
	
	private final Clan clan;
	
	ShowLeaveConfirmRunnable(ClanButtonClickListener listener, Clan clan) {
		this.listener = listener;
		this.clan = clan;
	}
	
	@Override
	public void run() {
		
		// A new dialog is made on the game activity for each run, so it does not depend on the
		// clan window.
		CreatureInfoDialog dialog = new CreatureInfoDialog(BirdGame.getInstance().activity);
		
		dialog.setTitle(R.string.clan_leave_title);
		dialog.setMessage(R.string.clan_leave_message);
		dialog.setNegativeButton(R.string.confirm_dialog_cancel, new CancelLeaveClickListener(this,dialog));
		// The dialog is passed to the confirm listener along with the clan, so it can close the
		// prompt after acting.
		dialog.setPositiveButton(R.string.confirm_dialog_confirm, new ResetDialogClickListener(this,clan,dialog));
		
		dialog.show();
		
	}
}
