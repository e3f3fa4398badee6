/*
 * A UI-thread Runnable posted before the construction panel is shown. It shows the app's wait
 * dialog.
 */
package garteto.map;

import com.calnoria.android.game.egyptgame.BirdGame;

class ResumeGameTask implements Runnable
{
	final MapTouchListener listener;

	ResumeGameTask(MapTouchListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		BirdGame.getInstance().showWaitDialog();
	}
}
