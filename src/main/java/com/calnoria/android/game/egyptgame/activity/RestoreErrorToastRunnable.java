/*
 * UI-thread toast with the connection-error text, shown on the referral callback's activity when
 * the restore action is not replace, add or done.
 */
package com.calnoria.android.game.egyptgame.activity;

import com.calnoria.android.game.egyptgame.R;
import garteto.util.AppUtils;

class RestoreErrorToastRunnable implements Runnable
{
	final RestoreResultRunnable parent;

	RestoreErrorToastRunnable(RestoreResultRunnable parent)
	{
		this.parent = parent;
	}

	@Override
	public void run()
	{
		AppUtils.showToast(parent.host.activity,
				parent.host.activity.getString(R.string.actor_connection_error), 0);
	}
}
