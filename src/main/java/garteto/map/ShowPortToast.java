/*
 * A UI-thread Runnable posted when the port is tapped while the board manager's count is zero. It
 * shows the portError string as a short toast.
 */
package garteto.map;

import android.widget.Toast;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.util.AppUtils;

class ShowPortToast implements Runnable
{
	final MapTouchListener listener;

	ShowPortToast(MapTouchListener listener) 
	{
		this.listener = listener;
	}
	
	@Override
	public void run() 
	{
		AppUtils.showToastResId(BirdGame.getInstance().activity, R.string.portError, Toast.LENGTH_SHORT);
	}
}
