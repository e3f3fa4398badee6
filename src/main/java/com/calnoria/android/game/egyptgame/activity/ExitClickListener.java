/*
 * Click handler that saves account state through GamePreferences with all six flags set to true,
 * dismisses dialog id 7, and then shows the rate dialog when the user's level is exactly 7.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;

import garteto.game.UserDataManager;
import garteto.game.GamePreferences;
import garteto.util.AppUtils;

class ExitClickListener implements View.OnClickListener {
	final MainActivity activity;

	ExitClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void onClick(View v) {
		GamePreferences.getInstance().saveAccountState(true, true, true, true, true, true);
		activity.dismissDialog(7);

		if (UserDataManager.getInstance().userInfo.level == 7) {
			AppUtils.showRateDialog(activity);
		}
	}
}
