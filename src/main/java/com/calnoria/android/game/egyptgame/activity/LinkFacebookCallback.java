/*
 * Result of the keep-current-account choice in the Facebook backup dialog. Success dismisses the
 * dialog and restarts the app, while an error does nothing and leaves the dialog open.
 */
package com.calnoria.android.game.egyptgame.activity;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.dialogs.CreatureInfoDialog;
import garteto.report.ReportCallback;

import org.json.JSONObject;

class LinkFacebookCallback implements ReportCallback {
	final RestoreFacebookClickListener parent;
	private final CreatureInfoDialog dialog;

	LinkFacebookCallback(RestoreFacebookClickListener parent,
			CreatureInfoDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onError(String arg0, Exception arg1) {
	}

	@Override
	public void onResult(JSONObject response) {
		dialog.dismiss();
		BirdGame.getInstance().restartApp();
	}
}
