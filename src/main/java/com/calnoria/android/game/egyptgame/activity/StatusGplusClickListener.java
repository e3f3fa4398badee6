/*
 * Keep-current-account button of the Google+ backup dialog. It sends the main activity's playerId
 * with type "gplus" to CreatureApi, and StatusGplusCallback closes the dialog and restarts on
 * success.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;

import garteto.dialogs.CreatureInfoDialog;
import garteto.report.CreatureApi;

class StatusGplusClickListener implements View.OnClickListener {
	final StatusRunnable parent;
	private final CreatureInfoDialog dialog;

	StatusGplusClickListener(StatusRunnable parent, CreatureInfoDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		CreatureApi.updateGooglePlusOrFbMap(
				parent.parent.activity.playerId, "gplus",
				new StatusGplusCallback(this, dialog));
	}
}
