/*
 * A UI-thread Runnable that creates and shows a NileDialog, passing itself so the dialog can clear
 * dialogOpen.
 */
package garteto.map;

import com.calnoria.android.game.egyptgame.BirdGame;

class ShowNileDialog implements Runnable {
	
	final MapTouchListener listener;

	ShowNileDialog(MapTouchListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		(new NileDialog(this, BirdGame.getInstance().activity)).show();
	}
}
