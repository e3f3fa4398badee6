/*
 * Click handler that does not dismiss its CreatureInfoDialog itself. It queues a
 * DismissDialogRunnable2 through BirdGame.queueRunnable, and that runnable dismisses the dialog
 * when it runs.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.view.View;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.dialogs.CreatureInfoDialog;

class ExitNoListener implements View.OnClickListener {
	final MainActivity activity;
	private final CreatureInfoDialog dialog;

	ExitNoListener(MainActivity mainActivity, CreatureInfoDialog cid) {
		activity = mainActivity;
		dialog = cid;
	}

	public void onClick(View v) {
		BirdGame.getInstance().queueRunnable(new DismissDialogRunnable2(this, dialog));
	}
}
