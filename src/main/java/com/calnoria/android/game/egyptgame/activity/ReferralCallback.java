/*
 * Report callback that hides the activity's progress on a result and on an error. On a result, it
 * passes the status field, the full JSON and the constructor's status to a RestoreResultRunnable
 * run on the UI thread.
 */
package com.calnoria.android.game.egyptgame.activity;

import garteto.report.ReportCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ReferralCallback implements ReportCallback {
	final MainActivity activity;

	private final String status;

	ReferralCallback(MainActivity mainActivity, String statusIn) {
		activity = mainActivity;
		status = statusIn;
	}

	@Override
	public void onResult(JSONObject json) throws JSONException {
		activity.hideProgress();
		String resut = json.getString("status");
		activity.runOnUiThread(new RestoreResultRunnable(this, resut, json, status));
	}

	@Override
	public void onError(String message, Exception exc) {
		activity.hideProgress();
	}
}
