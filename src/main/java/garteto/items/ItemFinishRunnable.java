/*
 * Hides the wait dialog from the UI thread once a recovery request has succeeded.
 */
package garteto.items;

import com.calnoria.android.game.egyptgame.BirdGame;

class ItemFinishRunnable implements Runnable {
	final ItemFinishCallback parent;
	
	ItemFinishRunnable(ItemFinishCallback parent) {
		this.parent = parent;
	}
	
	public void run() {
		BirdGame.getInstance().hideWaitDialog();
	}
}
