/*
 * Runnable that, when run, shows a short toast through AppUtils using the game activity's
 * application context; the held dialog is not read in run.
 */
package garteto.dialogs;

import android.widget.Toast;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.util.AppUtils;

/**
 * Shows "screenshot saved" (string resource 2131100588) as a short toast; posted from
 * saveScreenshot when the returned File is non-null.
 */
class ScreenshotSavedToast implements Runnable {

	final ShareDialog dialog;

	ScreenshotSavedToast(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		AppUtils.showToastResId(BirdGame.getInstance().activity.getApplicationContext(), 2131100588, Toast.LENGTH_SHORT);
	}
}
