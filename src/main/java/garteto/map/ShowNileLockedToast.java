/*
 * A UI-thread Runnable posted when the nile is tapped below the required level. It shows a short
 * toast.
 */
package garteto.map;

import android.widget.Toast;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.util.AppUtils;
import garteto.game.UserDataManager;

class ShowNileLockedToast implements Runnable {
	
	final MapTouchListener listener;
	
	ShowNileLockedToast(MapTouchListener listener)
	{
		this.listener = listener;
	}
	
	
	@Override
	public void run() 
	{
		// The nileRecoverLevel threshold is formatted into the nileReached string resource.
		AppUtils.showToast(BirdGame.getInstance().activity, String.format(BirdGame.getInstance().activity.getString(R.string.nileReached),UserDataManager.getInstance().userInfo.config.nileRecoverLevel), Toast.LENGTH_SHORT);
	}	
}
