/*
 * A UI-thread Runnable posted after the construction panel is shown. It hides the app's wait
 * dialog.
 */
package garteto.map;

import com.calnoria.android.game.egyptgame.BirdGame;

class ReloadGameTask implements Runnable
{

	final MapTouchListener listener;
	
	ReloadGameTask(MapTouchListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		BirdGame.getInstance().hideWaitDialog();
	}
}
