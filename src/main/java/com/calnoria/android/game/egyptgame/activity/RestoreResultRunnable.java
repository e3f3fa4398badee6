/*
 * Acts on the server's restore action for the Facebook flow. "replace" builds the backup dialog
 * offering the backup account or the current one, then resets the session and marks the account as
 * just connected. "add" and "done" post a success toast, and any other action posts a
 * connection-error toast.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.dialogs.CreatureInfoDialog;
import garteto.game.GamePreferences;
import garteto.game.UserDataManager;

import org.json.JSONException;
import org.json.JSONObject;

class RestoreResultRunnable implements Runnable
{
	/**
	 * Referral callback that created this runnable; its activity hosts the dialog and both toasts.
	 */
	final ReferralCallback host;
	private final String action;
	private final JSONObject response;
	/**
	 * Provider key passed to RestoreFacebookClickListener when the user keeps the current account.
	 */
	private final String userKey;

	RestoreResultRunnable(ReferralCallback host, String action, JSONObject response,
			String userKey)
	{
		this.host = host;
		this.action = action;
		this.response = response;
		this.userKey = userKey;
	}

	@Override
	public void run()
	{
		// action must be non-null, since equals is called on it directly.
		if (action.equals("replace"))
		{
			try
			{
				CreatureInfoDialog dialog = new CreatureInfoDialog(host.activity);

				dialog.findViewById(R.id.creatureInfoSocial).setVisibility(
						View.VISIBLE);

				// A missing "restoringUserLvl" throws before the dialog is shown, so neither the
				// session reset nor the just-connected flag takes effect.
				String restoringLevel = response.getString("restoringUserLvl");
				// Current level as text for the keep-current label, for example level 12 becomes
				// "12".
				String currentLevel = new StringBuilder().append(
						UserDataManager.getInstance().userInfo.level).toString();

				dialog.setTitle(R.string.actor_backup_title);
				// The negative button takes the backup account and the positive button keeps the
				// current one; each label names its account and level.
				dialog.setNegativeButton(
						host.activity.getString(
								R.string.actor_backup_level_backupuser,
								restoringLevel),
						new RestoreConfirmClickListener(this, dialog, response))
						.setPositiveButton(
								host.activity.getString(
										R.string.actor_backup_level_currentuser,
										currentLevel),
								new RestoreFacebookClickListener(this, userKey,
										dialog))
						.setMessage(
								String.format(BirdGame.getInstance().activity
										.getResources().getString(
												R.string.actor_backup_message)))
						.show();

				// Runs straight after show, before the user presses either button.
				UserDataManager.getInstance().resetSession();

				GamePreferences.getInstance().setJustConnected(true);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		else if (action.equals("add") || action.equals("done"))
		{
			// Both "add" and "done" count as success and only show a toast; no dialog is built.
			host.activity.runOnUiThread(new RestoreSuccessToastRunnable(this));
		}
		else
		{
			host.activity.runOnUiThread(new RestoreErrorToastRunnable(this));
		}
	}
}
