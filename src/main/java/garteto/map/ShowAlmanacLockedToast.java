/*
 * A UI-thread Runnable posted when the almanac is tapped before the required level. It shows a
 * short toast.
 */
package garteto.map;

import android.widget.Toast;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.util.AppUtils;
import garteto.game.UserDataManager;

class ShowAlmanacLockedToast implements Runnable
{

	final MapTouchListener listener;
	
	ShowAlmanacLockedToast(MapTouchListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		// The showCreaturesInfoLevel threshold is formatted into the almanacReached string
		// resource, so the message follows the configured value.
		AppUtils.showToast(BirdGame.getInstance().activity, 
						   String.format(BirdGame.getInstance().activity.getString(R.string.almanacReached),
						   UserDataManager.getInstance().userInfo.config.showCreaturesInfoLevel), 
						   Toast.LENGTH_SHORT);
	}
}
