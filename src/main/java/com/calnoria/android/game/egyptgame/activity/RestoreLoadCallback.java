package com.calnoria.android.game.egyptgame.activity;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.report.ReportCallback;
import garteto.game.GamePreferences;
import garteto.game.WorldManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the restored account's worlds and restarts the game. Errors are ignored, so no restart
 * happens.
 */
class RestoreLoadCallback implements ReportCallback {
	final RestoreConfirmClickListener parent;

	RestoreLoadCallback(RestoreConfirmClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onError(String arg0, Exception arg1) {
	}

	@Override
	public void onResult(JSONObject response) throws JSONException {
		// A missing "data" array throws before the restart, so the app is left in its cleared
		// state.
		JSONArray data = response.getJSONArray("data");
		WorldManager.getInstance().loadWorlds(data);
		GamePreferences.getInstance().clearMapItemInit();
		BirdGame.getInstance().restartApp();
	}
}
