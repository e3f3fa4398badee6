/*
 * Posted to the UI thread by FlagRadioListener to show the game's wait dialog while the clan list
 * loads.
 */
package garteto.dialogs;

import com.calnoria.android.game.egyptgame.BirdGame;

class RefreshGameRunnable implements Runnable {

	final FlagRadioListener listener;
	
	RefreshGameRunnable(FlagRadioListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		BirdGame.getInstance().showWaitDialog();
	}

}
