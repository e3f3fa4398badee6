/*
 * Shows the wait dialog from the UI thread while an item recovery request is pending.
 */
package garteto.items;

import com.calnoria.android.game.egyptgame.BirdGame;

class ItemRefreshRunnable implements Runnable {
	final ItemActor parent;
	
	ItemRefreshRunnable(ItemActor parent) {
		this.parent = parent;
	}
	
	public void run() {
		BirdGame.getInstance().showWaitDialog();
	}
}
