/*
 * Builds and shows, on the UI thread, a confirmation for joining the given clan. Cancel just
 * closes it, and confirm sends the join request through ConfirmJoinClickListener.
 */
package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.config.Clan;

class ShowJoinConfirmRunnable implements Runnable {

	final ClanCardClickListener listener;
	
	private final Clan clan;
	
	ShowJoinConfirmRunnable(ClanCardClickListener listener, Clan clan) {
		this.listener = listener;
		this.clan = clan;
	}
	
	@Override
	public void run() {
		
		// A new dialog is made on the game activity for each run, so it does not depend on the
		// clan window.
		CreatureInfoDialog dialog = new CreatureInfoDialog(BirdGame.getInstance().activity);
		
		dialog.setTitle(R.string.clan_join_title);
		dialog.setMessage(R.string.clan_join_message);
		dialog.setNegativeButton(R.string.confirm_dialog_cancel,new CancelDialogClickListener(this,dialog));
		// The dialog is passed into both listeners so each can cancel it after its click.
		dialog.setPositiveButton(R.string.confirm_dialog_confirm, new ConfirmJoinClickListener(this,clan,dialog));
		
		dialog.show();
		
	}
}
