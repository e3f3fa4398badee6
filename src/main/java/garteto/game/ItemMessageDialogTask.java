package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.config.ShopItem;
import garteto.dialogs.CreatureInfoDialog;

class ItemMessageDialogTask implements Runnable {
	final BoardManager owner;
	
    private final ShopItem item;

	ItemMessageDialogTask(BoardManager owner, ShopItem item) {
		this.owner = owner;
		
		this.item = item;
	}

	public void run() {

		final CreatureInfoDialog dialog = new CreatureInfoDialog(BirdGame.getInstance().activity);
		// The dialog is shown first, so the message, title and button setters act on a dialog that
		// is already visible.
		dialog.show();

		dialog.setMessage(BirdGame.getInstance().activity.getResources().getString(2131100208,
		         item.getName())).setTitleText(2131100188)
		.setPositiveButton(android.R.string.ok,new DismissItemListener(this, dialog));
	}


}
