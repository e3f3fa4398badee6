/*
 * UI-thread Runnable posted after a share that shows a short toast from a string resource through
 * the application context.
 */
package garteto.dialogs;

import android.widget.Toast;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.util.AppUtils;

class ShareSuccessToast implements Runnable {

	final ScreenshotShareRunnable owner;

	ShareSuccessToast(ScreenshotShareRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		AppUtils.showToastResId(BirdGame.getInstance().activity.getApplicationContext(), 2131100202, Toast.LENGTH_SHORT);
	}
}
