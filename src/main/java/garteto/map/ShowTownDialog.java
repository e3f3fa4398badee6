/*
 * A UI-thread Runnable that creates and shows a TownDialog, passing itself so the dialog can clear
 * townOpen.
 */
package garteto.map;

import com.calnoria.android.game.egyptgame.BirdGame;

class ShowTownDialog implements Runnable {

	final MapTouchListener listener;
	
	ShowTownDialog(MapTouchListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		(new TownDialog(this, BirdGame.getInstance().activity)).show();
	}
}
