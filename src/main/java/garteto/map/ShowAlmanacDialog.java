/*
 * A UI-thread Runnable that creates and shows an AlmanacDialog. It passes itself so the dialog can
 * reach the map's almanacOpen flag.
 */
package garteto.map;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.stage.GameStage;

class ShowAlmanacDialog implements Runnable
{
	final MapTouchListener listener;

	ShowAlmanacDialog(MapTouchListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		(new AlmanacDialog(this, BirdGame.getInstance().activity, GameStage.instance)).show();
	}
}
