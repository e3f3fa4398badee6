/*
 * A UI-thread Runnable posted when racing is tapped below the required level. It shows a short
 * toast.
 */
package garteto.map;

import android.widget.Toast;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.util.AppUtils;
import garteto.game.UserDataManager;

class ShowRacingLockedToast implements Runnable
{
	final MapTouchListener listener;

	ShowRacingLockedToast(MapTouchListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		// The racingRecoverLevel threshold is formatted into the racingReached string resource, so
		// the message follows the configured value.
		AppUtils.showToast(BirdGame.getInstance().activity, 
						   String.format(BirdGame.getInstance().activity.getString(R.string.racingReached),
						   UserDataManager.getInstance().userInfo.config.racingRecoverLevel), 
						   Toast.LENGTH_SHORT);
	}
}
