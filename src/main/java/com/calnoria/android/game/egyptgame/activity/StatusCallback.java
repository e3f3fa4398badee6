/*
 * Handles the account status reply in the Google+ restore flow. It reads "status", sets the
 * Google+ restore dialog flag, and passes both to StatusRunnable on the UI thread. Errors are
 * ignored.
 */
package com.calnoria.android.game.egyptgame.activity;

import garteto.game.GamePreferences;

import org.json.JSONException;
import org.json.JSONObject;
import garteto.report.ReportCallback;

class StatusCallback implements ReportCallback {
	final MainActivity activity;

	StatusCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(String arg0, Exception arg1) {
	}

	@Override
	public void onResult(JSONObject response) throws JSONException {
		// A missing "status" throws here, before the flag is set or anything is posted.
		String status = response.getString("status");
		GamePreferences.getInstance().setShowGooglePlusRestoreDialog(true);

		activity.runOnUiThread(new StatusRunnable(this, status, response));
	}
}
