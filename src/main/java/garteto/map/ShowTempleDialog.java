/*
 * A UI-thread Runnable that creates and shows a TempleDialog, passing itself so the dialog can
 * clear templeOpen.
 */
package garteto.map;

import com.calnoria.android.game.egyptgame.BirdGame;

class ShowTempleDialog implements Runnable {

	final MapTouchListener listener;
	
	ShowTempleDialog(MapTouchListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		(new TempleDialog(this, BirdGame.getInstance().activity)).show();
	}
}
