/*
 * Builds and shows a confirmation dialog that names the current item and its level, with Continue
 * handled by PromptConfirmListener and Cancel by DialogDismissListener.
 */
package garteto.actions;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;

import garteto.dialogs.CreatureInfoDialog;

class ShowPromptTask implements Runnable{

	final ShowPromptListener owner;
	
	ShowPromptTask(ShowPromptListener owner){
		this.owner = owner;
	}
	
	@Override
	public void run(){
		CreatureInfoDialog dialog = new CreatureInfoDialog(BirdGame.getInstance().activity);
		// The end_time_confirm string is filled with the item name, then its level, so its
		// placeholders must follow that order.
		dialog.setMessage(String.format(BirdGame.getInstance().activity.getResources().getString(
				R.string.end_time_confirm), owner.screen.currentItem.data.name, owner.screen.currentItem.data.level));
		dialog.setPositiveButton(R.string.continu, new PromptConfirmListener(this, dialog));
		dialog.setNegativeButton(R.string.cancel, new DialogDismissListener(this, dialog));
		dialog.show();
	}
}
