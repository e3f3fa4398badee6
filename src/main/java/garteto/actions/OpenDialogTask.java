/*
 * Shows the friends list when a name is stored and otherwise the name entry dialog, creating each
 * dialog lazily in the owning listener.
 */
package garteto.actions;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.game.GamePreferences;
import garteto.dialogs.FriendsDialog;
import garteto.dialogs.NameDialog;

class OpenDialogTask implements Runnable {

	final GuardedTouchListener owner;

	OpenDialogTask(GuardedTouchListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (GamePreferences.getInstance().hasName()) {
			if (owner.dialog == null) {
				owner.dialog = new FriendsDialog(BirdGame.getInstance().activity,
						2131165200);
			}
			// Friends are reloaded on every open, not only when the dialog is first built.
			owner.dialog.loadFriends();
			owner.dialog.show();
		} else {
			if (owner.purchaseDialog == null) {
				owner.purchaseDialog = new NameDialog(BirdGame.getInstance().activity,
						2131165201);
			}
			owner.purchaseDialog.setCallback(new DialogCallback(this));
			owner.purchaseDialog.show();
		}
		// Reached on both branches, so the listener accepts the next tap once a dialog is up.
		owner.busy = false;
	}

}
