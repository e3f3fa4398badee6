/*
 * UI-thread toast confirming a successful backup. RestoreResultRunnable posts it for the "add" and
 * "done" actions, on the referral callback's activity.
 */
package com.calnoria.android.game.egyptgame.activity;

import com.calnoria.android.game.egyptgame.R;
import garteto.util.AppUtils;

class RestoreSuccessToastRunnable implements Runnable
{
	final RestoreResultRunnable parent;

	RestoreSuccessToastRunnable(RestoreResultRunnable parent)
	{
		this.parent = parent;
	}

	@Override
	public void run()
	{
		AppUtils.showToast(parent.host.activity,
				parent.host.activity.getString(R.string.n_actor_backup_success), 0);
	}
}
