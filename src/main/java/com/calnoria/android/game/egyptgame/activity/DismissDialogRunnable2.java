/*
 * Runnable, queued by ExitNoListener, that dismisses the CreatureInfoDialog it was built with when
 * it runs.
 */
package com.calnoria.android.game.egyptgame.activity;

import garteto.dialogs.CreatureInfoDialog;

class DismissDialogRunnable2 implements Runnable {
	final ExitNoListener parent;
	private final CreatureInfoDialog dialog;

	DismissDialogRunnable2(ExitNoListener listener, CreatureInfoDialog cid) {
		parent = listener;
		dialog = cid;
	}

	public void run() {
		dialog.dismiss();
	}
}
