package com.calnoria.android.game.egyptgame.activity;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.report.ReportCallback;
import garteto.game.GamePreferences;
import garteto.game.WorldManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the restored worlds and restarts the game. On an error the game restarts too and loads the
 * restored account from the server.
 */
class StatusRestoreLoadCallback implements ReportCallback {
	final StatusRestoreClickListener parent;

	StatusRestoreLoadCallback(StatusRestoreClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onError(String arg0, Exception arg1) {
		BirdGame.getInstance().restartApp();
	}

	@Override
	public void onResult(JSONObject response) throws JSONException {
		JSONArray data = response.getJSONArray("data");
		WorldManager.getInstance().loadWorlds(data);
		GamePreferences.getInstance().clearMapItemInit();
		BirdGame.getInstance().restartApp();
	}
}
