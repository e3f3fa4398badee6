/*
 * Acts on the Google+ account status. "replace" shows the backup dialog, where the negative button
 * adopts the backup account and the positive button keeps the current one, then resets the session
 * and sets the just-connected flag. "add" and "done" do nothing, and any other status shows a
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

class StatusRunnable implements Runnable {
	final StatusCallback parent;
	private final String status;
	private final JSONObject response;

	StatusRunnable(StatusCallback parent, String status, JSONObject response) {
		this.parent = parent;
		this.status = status;
		this.response = response;
	}

	@Override
	public void run() {
		if (status.equals("replace")) {
			try {
				CreatureInfoDialog dialog = new CreatureInfoDialog(
						parent.activity);

				dialog.findViewById(R.id.creatureInfoSocial).setVisibility(
						View.VISIBLE);

				// A missing "restoringUserLvl" throws before the dialog appears, so the session
				// reset and the just-connected flag are skipped.
				String restoringLevel = response.getString("restoringUserLvl");
				// Current level rendered as text for the keep-current label; for example level 7
				// gives "7".
				String currentLevel = new StringBuilder().append(
						UserDataManager.getInstance().userInfo.level).toString();

				dialog.setTitle(R.string.actor_backup_title);
				dialog.setNegativeButton(
						parent.activity.getString(
								R.string.actor_backup_level_backupuser,
								restoringLevel),
						new StatusRestoreClickListener(this, dialog, response))
						.setPositiveButton(
								parent.activity.getString(
										R.string.actor_backup_level_currentuser,
										currentLevel),
								new StatusGplusClickListener(this, dialog))
						.setMessage(
								String.format(BirdGame.getInstance().activity
										.getResources().getString(
												R.string.actor_backup_message)))
						.show();

				// Runs right after show, without waiting for a button press.
				UserDataManager.getInstance().resetSession();

				GamePreferences.getInstance().setJustConnected(true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (status.equals("add") || status.equals("done")) {
		} else {
			// run already executes on the UI thread, because StatusCallback posts it there, so
			// runOnUiThread shows this toast at once.
			parent.activity.runOnUiThread(new StatusErrorToastRunnable(this));
		}
	}
}
