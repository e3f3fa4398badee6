package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.dialogs.CreatureInfoDialog;

class CountDialogTask implements Runnable {
	final BoardManager owner;
	
    private final int count;

	CountDialogTask(BoardManager owner,int count) {
		this.owner = owner;
		
		this.count = count;
	}

	public void run() {

		final CreatureInfoDialog dialog = new CreatureInfoDialog(BirdGame.getInstance().activity);
		dialog.show();
		

		// The format resource must hold one placeholder that accepts the int count.
		String message = String.format(
		BirdGame.getInstance().activity.getResources().getString(2131100207),
		count
		);

		dialog.setMessage(message);
		dialog.setTitleText(2131100188)
		.setPositiveButton(android.R.string.ok,new DismissCountListener(this, dialog));
	}


}
