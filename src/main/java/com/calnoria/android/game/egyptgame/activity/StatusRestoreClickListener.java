/*
 * Switches to the backup account picked in the Google+ status dialog. It clears local user info
 * and copies the backup's user and first-cage ids into user data and CreatureApi. It marks
 * tutorial and name as done and sets the stored user id to "-1". It then fetches map items, and
 * StatusRestoreLoadCallback loads the worlds and restarts the app.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.dialogs.CreatureInfoDialog;
import garteto.report.CreatureApi;
import garteto.game.GamePreferences;
import garteto.game.UserDataManager;

import org.json.JSONException;
import org.json.JSONObject;

class StatusRestoreClickListener implements View.OnClickListener {
	final StatusRunnable parent;
	private final CreatureInfoDialog dialog;
	private final JSONObject response;

	StatusRestoreClickListener(StatusRunnable parent,
			CreatureInfoDialog dialog, JSONObject response) {
		this.parent = parent;
		this.dialog = dialog;
		this.response = response;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		try {
			// Reset happens before the ids are read, so a missing key leaves user info cleared
			// while the old ids stay in CreatureApi.
			UserDataManager.getInstance().userInfo.reset();

			String restoringUserId = response.getString("restoringUserId");
			String restoringUserFirstCageId = response
					.getString("restoringUserFirstCageId");
			UserDataManager.getInstance().userInfo.uid = restoringUserId;
			CreatureApi.userId = restoringUserId;
			CreatureApi.cageOwnerId = restoringUserId;
			CreatureApi.syncUserCageId = restoringUserFirstCageId;
			GamePreferences.getInstance().setTutorialPassed(true);
			// The plain user id becomes "-1", while the backup id goes into the separate birdland
			// user id.
			GamePreferences.getInstance().setUserId("-1");
			GamePreferences.getInstance().setBirdlandUserId(restoringUserId);
			GamePreferences.getInstance().setHasName(true);
			BirdGame.getInstance().onVisibilityChangedAsync(false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs even after a JSON failure, using whatever ids are set at that point.
		CreatureApi.getMapItemsNew(1, new StatusRestoreLoadCallback(this));
	}
}
