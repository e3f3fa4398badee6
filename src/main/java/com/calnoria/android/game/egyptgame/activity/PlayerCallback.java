/*
 * Report callback that, on a result, sets the user's fbId to an empty string and refreshes the
 * activity's UI, without reading the JSON it receives.
 */
package com.calnoria.android.game.egyptgame.activity;

import garteto.game.UserDataManager;
import garteto.report.ReportCallback;

import org.json.JSONObject;

class PlayerCallback implements ReportCallback {
	final MainActivity activity;

	PlayerCallback(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onResult(JSONObject json) {
		UserDataManager.getInstance().userInfo.fbId = "";
		activity.refreshUi();
	}

	@Override
	public void onError(String message, Exception exc) {
	}
}
