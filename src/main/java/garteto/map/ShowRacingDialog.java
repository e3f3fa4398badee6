/*
 * A UI-thread Runnable that creates and shows a RacingDialog, passing itself so the dialog can
 * clear dialogOpen.
 */
package garteto.map;

import com.calnoria.android.game.egyptgame.BirdGame;

class ShowRacingDialog implements Runnable {
	
	final MapTouchListener listener;
	
	ShowRacingDialog(MapTouchListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run() 
	{
		(new RacingDialog(this,BirdGame.getInstance().activity)).show();
	}
	
}
