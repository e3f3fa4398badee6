/*
 * Switches the game to the backup account chosen in the Facebook restore dialog. It wipes local
 * user info and adopts the backup's user and cage ids in both user data and CreatureApi. It marks
 * the tutorial and the name as done, then requests map items; RestoreLoadCallback loads the worlds
 * and restarts the app.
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

class RestoreConfirmClickListener implements View.OnClickListener
{
	final RestoreResultRunnable parent;
	private final CreatureInfoDialog dialog;
	private final JSONObject response;

	RestoreConfirmClickListener(RestoreResultRunnable parent,
			CreatureInfoDialog dialog, JSONObject response)
	{
		this.parent = parent;
		this.dialog = dialog;
		this.response = response;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
		try
		{
			// Reset runs before the ids are read, so a missing key leaves user info cleared while
			// CreatureApi still holds the old ids.
			UserDataManager.getInstance().userInfo.reset();
			String restoringUserId = response.getString("restoringUserId");
			String restoringUserFirstCageId = response
					.getString("restoringUserFirstCageId");
			UserDataManager.getInstance().userInfo.uid = restoringUserId;
			CreatureApi.userId = restoringUserId;
			CreatureApi.cageOwnerId = restoringUserId;
			CreatureApi.syncUserCageId = restoringUserFirstCageId;
			GamePreferences.getInstance().setTutorialPassed(true);
			GamePreferences.getInstance().setUserId("-1");
			GamePreferences.getInstance().setBirdlandUserId(restoringUserId);
			GamePreferences.getInstance().setHasName(true);
			BirdGame.getInstance().onVisibilityChangedAsync(false);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		// Runs even after a JSON failure, so the map request uses whichever ids are set at that
		// point.
		CreatureApi.getMapItemsNew(1, new RestoreLoadCallback(this));
	}
}
