/*
 * Asks the game activity to show dialog 21; ContinueTask posts it when the current item still
 * holds items.
 */
package garteto.actions;

import com.calnoria.android.game.egyptgame.BirdGame;

class ShowDialogTask implements Runnable {
	final ContinueTask owner;
	
	ShowDialogTask(ContinueTask owner){
		this.owner = owner;
	}
	
	@Override
	public void run(){
		BirdGame.getInstance().activity.showDialog(21);
	}
}
