/*
 * Keep-current-account button of the Facebook backup dialog. It sends the given provider key with
 * type "fb" to CreatureApi.updateGooglePlusOrFbMap, and LinkFacebookCallback dismisses the dialog
 * and restarts on success.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;

import garteto.dialogs.CreatureInfoDialog;
import garteto.report.CreatureApi;

class RestoreFacebookClickListener implements View.OnClickListener {
	final RestoreResultRunnable parent;
	private final String provider;
	private final CreatureInfoDialog dialog;

	RestoreFacebookClickListener(RestoreResultRunnable parent, String provider,
			CreatureInfoDialog dialog) {
		this.parent = parent;
		this.provider = provider;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		CreatureApi.updateGooglePlusOrFbMap(provider, "fb",
				new LinkFacebookCallback(this, dialog));
	}
}
